/*
 * Gson-mapped totals for one shop: the item count from "quantity" and the price from "price" as a
 * long. The Java field names differ from the JSON keys, so a field can be renamed only if its
 * annotation is kept.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartShopSummationBean implements Serializable {

    @SerializedName("quantity")
    private int itemCount;

    @SerializedName("price")
    private long mPrice;

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public long getPrice() {
        return mPrice;
    }

    public void setPrice(long mPrice) {
        this.mPrice = mPrice;
    }

}
