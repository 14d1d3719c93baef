/*
 * Gson model of an image's url and size. It can also be built from an AuctionDetail.ImageInfo.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 详情图片
 */
public class ImageBean {
    @SerializedName("url")
    private String url;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The url, width and height are read from info at construction. A null info throws
     * NullPointerException.
     */
    public ImageBean(AuctionDetail.ImageInfo info) {
        this.url = info.getUrl();
        this.width = info.getWidth();
        this.height = info.getHeight();
    }
}
