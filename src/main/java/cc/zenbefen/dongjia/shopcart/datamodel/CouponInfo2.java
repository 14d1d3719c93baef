package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A shop coupon the buyer can still claim from the cart.
 */
public class CouponInfo2 implements Serializable {

    @SerializedName("couponId")
    private String couponId;

    @SerializedName("couponRuleId")
    private long couponRuleId;

    public String getCouponId() {
        return couponId;
    }

    public long getCouponRuleId() {
        return couponRuleId;
    }
}
