/*
 * Gson-mapped page of CouponItem entries with a separate count. count comes from its own key and
 * is never compared with items.size(), so the two can differ. A missing items key leaves the list
 * null.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponItemList {

    @SerializedName("count")
    private int count;

    @SerializedName("items")
    private List<CouponItem> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CouponItem> getItems() {
        return items;
    }

    public void setItems(List<CouponItem> items) {
        this.items = items;
    }
}
