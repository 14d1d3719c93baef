package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The coupons row of the seller's goods page: how many coupons the shop offers.
 */
public class CouponItem implements Serializable {

    @SerializedName("count")
    private int count;

    public CouponItem() {
    }

    public CouponItem(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
