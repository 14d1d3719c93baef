/*
 * Carries a video message: remote video and cover URLs, local video and cover paths, byte size,
 * width, height and duration. create fills the local side, fromJson reads one from JSON, and copy,
 * which clone also uses, makes a shallow duplicate.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 视频消息
 */
public class VideoContent implements Cloneable {

    @Expose
    @SerializedName("videoUrl")
    private String videoUrl; // 远程视频文件url
    @Expose
    @SerializedName("coverUrl")
    private String coverUrl; // 远程视频封面url
    /**
     * These local fields lack Expose, but the default Gson used in fromJson ignores Expose, so
     * they are read like the rest.
     */
    @SerializedName("localVideoUrl") private String localVideoUrl; // 本地视频文件url
    @SerializedName("localCoverUrl") private String localCoverUrl; // 本地视频封面url
    /**
     * size is a long, so byte counts above Integer.MAX_VALUE (about 2.1 GB) still fit. Width,
     * height and duration are ints.
     */
    @Expose
    @SerializedName("size")
    private long size; // 视频文件字节数
    @Expose
    @SerializedName("width")
    private int width; // 视频宽度
    @Expose
    @SerializedName("height")
    private int height; // 视频高度
    @Expose
    @SerializedName("duration")
    private int duration;  // 视频长度

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Only local paths and media metadata are set. videoUrl and coverUrl stay null until their
     * setters are called.
     */
    public static VideoContent create(
            final String localCoverUrl,
            final String localVideoUrl,
            final long size,
            final int width,
            final int height,
            final int duration) {
        // The order of the setters does not matter, since each writes a separate field.
        final VideoContent result = new VideoContent();
        result.setLocalCoverUrl(localCoverUrl);
        result.setLocalVideoUrl(localVideoUrl);
        result.setHeight(height);
        result.setWidth(width);
        result.setDuration(duration);
        result.setSize(size);

        return result;
    }

    /**
     * Invalid JSON makes Gson throw. This differs from AudioContent.fromJson, which falls back to
     * an empty object.
     */
    public static VideoContent fromJson(final String json) {
        return new Gson().fromJson(json, VideoContent.class);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getLocalVideoUrl() {
        return localVideoUrl;
    }

    public void setLocalVideoUrl(String localVideoUrl) {
        this.localVideoUrl = localVideoUrl;
    }

    public String getLocalCoverUrl() {
        return localCoverUrl;
    }

    public void setLocalCoverUrl(String localCoverUrl) {
        this.localCoverUrl = localCoverUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Every field is a String or a primitive, so the shallow clone shares nothing mutable.
     */
    public VideoContent copy() {
        VideoContent result = null;
        try {
            result = (VideoContent) super.clone();
        } catch (final CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }
}
