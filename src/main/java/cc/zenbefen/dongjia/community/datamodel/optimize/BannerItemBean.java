/*
 * Banner on the recommend page: an image URL plus a jump target given as an address type and
 * address string, all read from JSON and left null or 0 when absent.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 推荐页的轮播图
 */
public class BannerItemBean {

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("addrType")
    private int addrType;

    @Expose
    @SerializedName("addr")
    private String addr;

    public String getImage() {
        return image;
    }

    public int getAddrType() {
        return addrType;
    }

    public String getAddr() {
        return addr;
    }
}
