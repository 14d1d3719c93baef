/*
 * Coupon description filled by Gson: ids, scope, minimum amount, validity times, a received flag
 * and a platform type. Unlike AddOnCouponModel it is neither Parcelable nor Serializable, and it
 * keeps couponRuleId as a String rather than a long. Several setters take int while their fields
 * are long. Values beyond the int range can therefore reach those fields only through Gson.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

public class CouponInfo {

    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    /**
     * 红包id
     */
    @SerializedName("couponId")
    private String couponId;

    /**
     * 作用域类型
     */
    @SerializedName("scopeValue")
    private String scopeValue;

    /**
     * 商品最低金额
     */
    @SerializedName("limitAmount")
    private long limitAmount;

    /**
     * 红包过期时间
     */
    @SerializedName("endTime")
    private long endTime;

    /**
     * 红包名称
     */
    @SerializedName("name")
    private String name;

    /**
     * 动态有效期
     */
    @SerializedName("dynamicTime")
    private long dynamicTime;

    /**
     * 用户是否可以领这个红包领过就不能领了
     */
    @SerializedName("received")
    private boolean received;

    /**
     * 红包生效时间
     */
    @SerializedName("startTime")
    private long startTime;

    /**
     * 红包面额
     */
    @SerializedName("amount")
    private long amount;

    /**
     * 红包规则ID
     */
    @SerializedName("couponRuleId")
    private String couponRuleId;

    /**
     * Left at 0 when the JSON has no "platformType" key.
     */
    @SerializedName("platformType")
    private int platformType;// 平台类型

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getScopeValue() {
        return scopeValue;
    }

    public void setScopeValue(String scopeValue) {
        this.scopeValue = scopeValue;
    }

    public long getLimitAmount() {
        return limitAmount;
    }

    /**
     * The int argument widens to the long field, so this setter cannot store a threshold above
     * Integer.MAX_VALUE.
     */
    public void setLimitAmount(int limitAmount) {
        this.limitAmount = limitAmount;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDynamicTime() {
        return dynamicTime;
    }

    /**
     * Same int-to-long widening as setLimitAmount; the setters for startTime and amount below
     * follow the same pattern.
     */
    public void setDynamicTime(int dynamicTime) {
        this.dynamicTime = dynamicTime;
    }

    public boolean getReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(String couponRuleId) {
        this.couponRuleId = couponRuleId;
    }
}
