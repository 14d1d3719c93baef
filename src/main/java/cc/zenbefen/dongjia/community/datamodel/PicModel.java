/*
 * Image data with a media URL and a pixel width and height, readable from JSON and settable in
 * code. mediaUrl starts as the empty string, and width and height read 0 when absent, so a size of
 * 0 can also mean that the key was missing.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 图片 (封面) 数据模型
 */
public class PicModel {

    @Expose
    @SerializedName("mediaUrl")
    private String mediaUrl = "";

    @Expose
    @SerializedName("width")
    private int width;

    @Expose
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
