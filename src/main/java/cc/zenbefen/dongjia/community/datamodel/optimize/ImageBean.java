/*
 * Cover image of a recommended post with a media URL and a pixel width and height; unlike
 * PicModel, the URL stays null when absent, and the sizes read 0.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 推荐帖子的封面图
 */
public class ImageBean {

    @Expose
    @SerializedName("mediaUrl")
    private String mediaUrl;

    @Expose
    @SerializedName("width")
    private int width;

    @Expose
    @SerializedName("height")
    private int height;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
