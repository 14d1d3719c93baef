/*
 * Plain mutable holder with a getter and setter per field and no checks between them; because it
 * is Serializable and every field carries a Gson key, a copy passed between screens or written as
 * JSON keeps both the local files and the uploaded results.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A video of a work being published: the local video and cover files and, once uploaded, their
 * URLs, size and length.
 */
public class VideoModel implements Serializable {

    /**
     * Local paths sit alongside url and cover rather than being replaced by them, so one object
     * can describe the video both before and after upload.
     */
    @SerializedName("localVideoPath")
    private String localVideoPath;

    @SerializedName("localCoverPath")
    private String localCoverPath;

    @SerializedName("url")
    private String url;

    @SerializedName("cover")
    private String cover;

    /**
     * Primitive fields, so width, height and duration read 0 until a setter or parsed JSON fills
     * them, and are never null.
     */
    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("duration")
    private long duration;

    public String getLocalVideoPath() {
        return localVideoPath;
    }

    public void setLocalVideoPath(String localVideoPath) {
        this.localVideoPath = localVideoPath;
    }

    public String getLocalCoverPath() {
        return localCoverPath;
    }

    public void setLocalCoverPath(String localCoverPath) {
        this.localCoverPath = localCoverPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
