/*
 * Gson wrapper around a list of Coupon entries; HomeData carries one as its first answer. The
 * nested CouponItem is empty and distinct from the top-level CouponItem.
 */
package cc.zenbefen.dongjia.user.datamodel;

import cc.zenbefen.dongjia.coupon.datamodel.Coupon;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CouponList implements Serializable {

    @SerializedName("items")
    private List<Coupon> items;

    public List<Coupon> getItems() {
        return items;
    }

    public void setItems(List<Coupon> items) {
        this.items = items;
    }

    public static class CouponItem implements Serializable {
    }
}
