/*
 * Carries a voice message: remote audio URL, local file path, duration and a playing flag. create
 * builds one for a local file, fromJson reads one from JSON, and copy duplicates it; clone also
 * uses copy.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 语音消息
 */
public class AudioContent implements Cloneable {

    @Expose
    @SerializedName("audioUrl")
    private String audioUrl; // 远程音频文件url
    /**
     * This field has no Expose marker. The default Gson in fromJson ignores Expose, so the key is
     * still read when present.
     */
    @SerializedName("localPath") private String localPath; // 本地音频文件路径
    @Expose
    @SerializedName("duration")
    private int duration; // 语音时长

    /**
     * View state kept on the model. It starts false and is carried over by copy.
     */
    @SerializedName("playing") private boolean playing = false; // 是否在播放中

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Sets only the local path and duration. audioUrl stays null until setAudioUrl is called.
     */
    public static AudioContent create(
            final String localPath,
            final int duration) {
        final AudioContent result = new AudioContent();
        result.setLocalPath(localPath);
        result.setDuration(duration);

        return result;
    }

    /**
     * Any parse exception yields an empty AudioContent instead of propagating. A null json string
     * makes Gson return null rather than throw.
     */
    public static AudioContent fromJson(final String json) {
        try {
            return new Gson().fromJson(json, AudioContent.class);
        }catch (Exception e){
            return new AudioContent();
        }

    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public AudioContent copy() {
        AudioContent result = null;
        try {
            result = (AudioContent) super.clone();
        } catch (final CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }

}
