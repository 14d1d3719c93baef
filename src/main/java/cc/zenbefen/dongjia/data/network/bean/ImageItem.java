/*
 * One image reference with its pixel size, parsed by Gson or built with the three-argument
 * constructor, and Serializable for Java serialization.
 */
package cc.zenbefen.dongjia.data.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageItem implements Serializable {
    @SerializedName("mediaUrl")
    private String mediaUrl;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public String getMediaUrl() {
        return mediaUrl == null ? "" : mediaUrl;
    }

    public ImageItem() {
    }

    public ImageItem(String mediaUrl, int width, int height) {
        this.mediaUrl = mediaUrl;
        this.width = width;
        this.height = height;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /**
     * A width of 0, which a missing key or the no-arg constructor leaves, reads as 200. For
     * example, new ImageItem(url, 0, 300) reports 200 by 300. The field keeps 0, and the height
     * getter applies the same rule.
     */
    public int getWidth() {
        return width == 0 ? 200 : width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height == 0 ? 200 : height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
