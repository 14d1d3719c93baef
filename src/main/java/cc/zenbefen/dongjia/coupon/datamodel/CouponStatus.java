package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the seller has coupons opened: 2 open, 1 licence not accepted, 0 not opened, -1
 * restricted.
 */
public class CouponStatus {

    @SerializedName("openStatus")
    private int openStatus;

    public int getOpenStatus() {
        return openStatus;
    }
}
