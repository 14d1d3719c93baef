/*
 * A plain bean with setters as well as getters, so Gson can fill it from an answer and code can
 * fill it by hand before sending. Serializable lets a list of pictures be written with Java
 * serialization.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A picture of an evaluation as sent and received: its URL and pixel size.
 */
public class MediaInfo implements Serializable {
    @SerializedName("mediaUrl")
    private String mediaUrl;

    /**
     * Width and height are pixels. Zero means the size was never set, since int fields default to
     * 0.
     */
    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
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
}
