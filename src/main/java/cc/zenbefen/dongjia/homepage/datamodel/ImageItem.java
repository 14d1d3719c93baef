/*
 * An image reference read from JSON by Gson, holding a media URL and dimensions. Its getters
 * substitute defaults when a value is missing.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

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
        // Never returns null: a missing URL comes back as an empty string.
        return mediaUrl == null ? "" : mediaUrl;
    }

    public ImageItem() {
    }

    /**
     * Stores the values as given, and the getters still apply their defaults. For example, new
     * ImageItem(null, 0, 300) reads back as an empty string, 200 and 300.
     */
    public ImageItem(String mediaUrl, int width, int height) {
        this.mediaUrl = mediaUrl;
        this.width = width;
        this.height = height;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getWidth() {
        return width == 0 ? 200 : width;//为0时默认200
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        // Same default as width: 0 becomes 200, while negative values pass through unchanged.
        return height == 0 ? 200 : height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
