/*
 * Gson model with only getters. itemId and price are primitive longs, so they read 0 when the
 * answer leaves them out, while title and cover read null; ItemSummary copies all four fields.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * A work as the cart lists it for coupon matching.
 */
public class CartGoodsInfo {

    @SerializedName("itemId")
    private long itemId;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    @SerializedName("price")
    private long price;

    public long getItemId() {
        return itemId;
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
}
