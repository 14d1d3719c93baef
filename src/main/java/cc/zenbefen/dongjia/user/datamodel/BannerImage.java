/*
 * Holds one banner entry as Gson maps it to and from JSON: an image address, its width and height,
 * and a second address under jumpAddr. The getters and setters pass values straight through with
 * no checks.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

public class BannerImage {

    @SerializedName("url")
    private String url;
    /**
     * When the JSON lacks these keys, both sizes stay at the int default of 0.
     */
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("jumpAddr")
    private String jumpAddr;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getJumpAddr() {
        return jumpAddr;
    }

    public void setJumpAddr(String jumpAddr) {
        this.jumpAddr = jumpAddr;
    }

}
