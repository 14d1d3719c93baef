/*
 * Goods item linked to a post, built in code through the four-argument constructor and read back
 * through getters.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 动态关联的商品
 */
public class PublishRelatedItemModel {

    @Expose
    @SerializedName("addr")
    private String addr;

    @Expose
    @SerializedName("addrType")
    private int addrType;

    @Expose
    @SerializedName("itemId")
    private long itemId;

    @Expose
    @SerializedName("type")
    private int type;

    public String getAddr() {
        return addr;
    }

    public int getAddrType() {
        return addrType;
    }

    public long getItemId() {
        return itemId;
    }

    public int getType() {
        return type;
    }

    /**
     * All four fields are set here and no setter exists, so the values stay fixed after
     * construction.
     */
    public PublishRelatedItemModel(String addr, int addrType, long itemId, int type) {
        this.addr = addr;
        this.addrType = addrType;
        this.itemId = itemId;
        this.type = type;
    }
}
