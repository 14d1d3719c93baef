/*
 * Serializable coupon record filled by Gson, where each @SerializedName key matches its field
 * name. It holds ids, amounts, a time window, a scope string and a received flag, and it only
 * stores and returns those values.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so Java computes one from the shape of the class. Adding,
 * removing or retyping a member changes that id, and data serialized before the change then fails
 * to read with InvalidClassException. Every field is a primitive or a String, so the object
 * serializes with no extra code.
 */
public class GoodsCoupon implements Serializable {

    /**
     * The accessors for useType and startTime sit above the fields. Their position affects neither
     * Java nor Gson.
     */
    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @SerializedName("platformType")
    private int platformType;

    /**
     * couponId is a String while couponRuleId is a long. They come from different keys, and
     * neither is derived from the other.
     */
    @SerializedName("couponId")
    private String couponId;

    @SerializedName("amount")
    private long amount;

    @SerializedName("name")
    private String name;

    @SerializedName("limitAmount")
    private long limitAmount;

    @SerializedName("endTime")
    private long endTime;

    @SerializedName("scopeValue")
    private String scopeValue;

    @SerializedName("dynamicTime")
    private long dynamicTime;

    @SerializedName("received")
    private boolean received;

    @SerializedName("couponRuleId")
    private long couponRuleId;

    @SerializedName("useType")
    private int useType;

    @SerializedName("startTime")
    private long startTime;


    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(long limitAmount) {
        this.limitAmount = limitAmount;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getScopeValue() {
        return scopeValue;
    }

    public void setScopeValue(String scopeValue) {
        this.scopeValue = scopeValue;
    }

    public long getDynamicTime() {
        return dynamicTime;
    }

    public void setDynamicTime(long dynamicTime) {
        this.dynamicTime = dynamicTime;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public long getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(long couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }
}
