package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A goods poster on the shop homepage; a tap opens the goods.
 */
public class UserShopBannerBean implements Serializable {

    @SerializedName("itemId")
    private long itemId;

    @SerializedName("cover")
    private String cover;

    public long getItemId() {
        return itemId;
    }

    public String getCover() {
        return cover;
    }
}
