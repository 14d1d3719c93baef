/*
 * Gson model pairing an image with a type and an address; each field stays null or 0 when its key
 * is absent.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 定制活动图：按图片宽高比显示，点击按 type/addr 跳转
 */
public class ImageLink {

    @SerializedName("pic")
    private ImageItem pic;

    @SerializedName("type")
    private int type;

    @SerializedName("addr")
    private String addr;

    public ImageItem getPic() {
        return pic;
    }

    public int getType() {
        return type;
    }

    public String getAddr() {
        return addr;
    }
}
