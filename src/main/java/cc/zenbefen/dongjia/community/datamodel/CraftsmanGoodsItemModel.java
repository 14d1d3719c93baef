/*
 * Maps one of a craftsman's own works as read-only Gson fields. The price is an integer in the
 * minor currency unit, and the status is a numeric code.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 匠人自己的作品
 */
public class CraftsmanGoodsItemModel {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("cover")
    private String cover = "";

    /**
     * 分
     */
    @Expose
    @SerializedName("price")
    private long price;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("saleType")
    private int saleType;

    /**
     * 0: 下架, 1: 已售出, 2: 可选, 3: 已结束
     */
    @Expose
    @SerializedName("itemStatus")
    private int itemStatus;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public long getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public int getSaleType() {
        return saleType;
    }

    public int getItemStatus() {
        return itemStatus;
    }
}
