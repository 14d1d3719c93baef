/*
 * Gson-mapped record of one coupon as the server sends it: ids, an amount and a limit amount, a
 * price, a start and end time, two received flags, and scope, address, sale, use and platform
 * codes. Each private field is filled from the JSON key named in its @SerializedName. It is read
 * and written through a plain getter and setter pair, with no checks, defaults or derived values.
 * The class only stores values, so callers decide what each code and flag means.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

public class Coupon {

    @SerializedName("startTime")
    private long startTime;

    /**
     * Kept as a String, while CouponDetail stores couponId as a long, so passing an id between the
     * two classes needs a conversion.
     */
    @SerializedName("couponId")
    private String couponId;

    /**
     * A whole-number long; no scale or unit is applied to it in this class.
     */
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

    /**
     * received and keepReceived come from separate JSON keys; setting one through its setter
     * leaves the other unchanged.
     */
    @SerializedName("received")
    private boolean received;

    @SerializedName("couponRuleId")
    private long couponRuleId;

    @SerializedName("keepReceived")
    private boolean keepReceived;

    @SerializedName("useType")
    private int useType;

    @SerializedName("price")
    private long price;

    @SerializedName("couponProductId")
    private long couponProductId;
    @SerializedName("saleType")
    private int saleType;


    @SerializedName("addrType")
    private int addrType;

    @SerializedName("addr")
    private String addr;

    @SerializedName("platformType")
    private int platformType;

    /**
     * Public constants 1 and 2 that other code can reference as Coupon.VALUE_ONE and
     * Coupon.VALUE_TWO; they are not tied to any one field in this class.
     */
    public static final int VALUE_ONE = 1;

    public static final int VALUE_TWO = 2;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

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

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public boolean isKeepReceived() {
        return keepReceived;
    }

    public void setKeepReceived(boolean keepReceived) {
        this.keepReceived = keepReceived;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getCouponProductId() {
        return couponProductId;
    }

    public void setCouponProductId(long couponProductId) {
        this.couponProductId = couponProductId;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public int getAddrType() {
        return addrType;
    }

    public void setAddrType(int addrType) {
        this.addrType = addrType;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }
}
