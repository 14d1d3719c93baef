/*
 * Describes an image by URL and pixel size, read from or written to JSON under the keys
 * "mediaUrl", "height" and "width".
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonImageModel {

    @Expose
    @SerializedName("height")
    private int height;
    @Expose
    @SerializedName("width")
    private int width;
    @Expose
    @SerializedName("mediaUrl")
    private String mediaUrl = "";

    public CommonImageModel() {
    }

    /**
     * Takes the URL first, then height before width. Arguments given in width-then-height order
     * swap silently, since both are plain ints.
     */
    public CommonImageModel(String mediaUrl, int height, int width) {
        this.height = height;
        this.width = width;
        this.mediaUrl = mediaUrl;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
}
