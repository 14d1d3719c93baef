/*
 * Gson-mapped coupon record: string id, rule id, name, start and end times, amount and limit
 * amount, three receipt-state flags and dynamicTime. Each field is a plain getter and setter pair
 * with no validation, so, for example, an endTime before startTime or an amount above limitAmount
 * is stored exactly as given.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class Coupon {
    /**
     * couponId is a String while couponRuleId is a long, so a non-numeric rule id in the JSON
     * cannot be read, while any id string is accepted.
     */
    @SerializedName("couponId")
    private String couponId;
    @SerializedName("name")
    private String name;
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("endTime")
    private long endTime;
    @SerializedName("amount")
    private long amount;
    @SerializedName("limitAmount")
    private long limitAmount;
    /**
     * keepReceived, hasRemained and received are independent booleans; this class never combines
     * them into a single claimable state.
     */
    @SerializedName("keepReceived")
    private boolean keepReceived;
    @SerializedName("hasRemained")
    private boolean hasRemained;
    @SerializedName("received")
    private boolean received;
    /**
     * dynamicTime is a separate long; nothing here derives it from startTime or endTime.
     */
    @SerializedName("dynamicTime")
    private long dynamicTime;
    @SerializedName("couponRuleId")
    private long couponRuleId;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(long limitAmount) {
        this.limitAmount = limitAmount;
    }

    public boolean isKeepReceived() {
        return keepReceived;
    }

    public void setKeepReceived(boolean keepReceived) {
        this.keepReceived = keepReceived;
    }

    /**
     * The getter name follows the field, giving isHasRemained().
     */
    public boolean isHasRemained() {
        return hasRemained;
    }

    public void setHasRemained(boolean hasRemained) {
        this.hasRemained = hasRemained;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public long getDynamicTime() {
        return dynamicTime;
    }

    public void setDynamicTime(long dynamicTime) {
        this.dynamicTime = dynamicTime;
    }

    public long getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(long couponRuleId) {
        this.couponRuleId = couponRuleId;
    }
}
