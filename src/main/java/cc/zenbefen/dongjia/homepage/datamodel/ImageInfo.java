/*
 * Serializable holder for an image URL and its original size, filled by Gson through the keys
 * shown or by the setters. A size of 0 means unknown, so aspect-ratio math must check for it
 * before dividing.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 图片地址及原图宽高（VideoPost 的封面）；宽高未知时为 0
 */
public class ImageInfo implements Serializable {
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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
