/*
 * Holds a picture's URL and pixel size, filled either by Gson or through the setters.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A picture as the item endpoints send and take it: URL and size.
 */
public class MediaBean implements Serializable {

    @SerializedName("mediaUrl")
    private String mediaUrl;

    /**
     * width and height default to 0 when unset, so an aspect ratio computed from them needs a zero
     * check first.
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
