package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * A resource banner on the goods detail: the picture, its pixel size and where a tap leads.
 */
public class AddressPic {
    @SerializedName("pic")
    private String pic;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("addrType")
    private int addrType;

    @SerializedName("addr")
    private String addr;

    public String getPic() {
        return pic;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAddrType() {
        return addrType;
    }

    public String getAddr() {
        return addr;
    }
}
