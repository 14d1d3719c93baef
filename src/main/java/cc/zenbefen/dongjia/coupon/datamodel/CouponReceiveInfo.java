/*
 * Gson-mapped record of a coupon receive: coupon id and rule id as strings and the number received
 * as a long, all passed through unchanged.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 优惠券领取信息对象
 */
public class CouponReceiveInfo {

    /**
     * 优惠券ID
     */
    @SerializedName("couponId")
    private String couponId;
    /**
     * 规则
     */
    @SerializedName("couponRuleId")
    private String couponRuleId;

    /**
     * 领取的数量
     */
    @SerializedName("receiveNum")
    private long receiveNum;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /**
     * Returns the rule id as a String, while Coupon, CouponDetail and CouponPage.CouponRecord hold
     * couponRuleId as a long, so moving it between them needs a conversion.
     */
    public String getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(String couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    public long getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(long receiveNum) {
        this.receiveNum = receiveNum;
    }
}
