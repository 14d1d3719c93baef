/*
 * Holds one coupon read by Gson from the failureTime, couponId, couponRuleId and amount keys. The
 * getters and setters do no checks or conversion.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class CouponBean {

    @SerializedName("failureTime")
    private long failureTime;
    /**
     * couponId is a string while couponRuleId is a long, so callers compare the two ids in
     * different ways.
     */
    @SerializedName("couponId")
    private String couponId;
    @SerializedName("couponRuleId")
    private long couponRuleId;
    /**
     * amount is a whole number with no unit conversion here. Callers format it.
     */
    @SerializedName("amount")
    private long amount;

    public long getFailureTime() {
        return failureTime;
    }

    public void setFailureTime(long failureTime) {
        this.failureTime = failureTime;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public long getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(long couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

}
