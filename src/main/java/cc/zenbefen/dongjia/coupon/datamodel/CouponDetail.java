/*
 * Gson-mapped detail of one coupon: limit amount, amount, remaining time, name, a current and a
 * limit count of assistancers, ids, a process status code and an address. Values pass through
 * plain getters and setters unchanged. One extra long field, extraValue, has no @SerializedName.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

public class CouponDetail {

    /**
     * Named codes 1, 2 and 3; nothing in this class checks processStatus against them, so a value
     * outside this set is stored as is.
     */
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    @SerializedName("limitAmount")
    private long limitAmount;

    @SerializedName("amount")
    private long amount;

    @SerializedName("remainTime")
    private long remainTime;

    @SerializedName("name")
    private String name;

    /**
     * limitAssistancerCount and assistancerCount are independent longs. Nothing here keeps the
     * current count at or below the limit, so a count of 5 against a limit of 3 is stored
     * unchanged.
     */
    @SerializedName("limitAssistancerCount")
    private long limitAssistancerCount;

    @SerializedName("assistancerCount")
    private long assistancerCount;

    /**
     * A long here, while Coupon, CouponItem and CouponPage.CouponRecord keep couponId as a String.
     */
    @SerializedName("couponId")
    private long couponId;

    @SerializedName("couponRuleId")
    private long couponRuleId;

    @SerializedName("processStatus")
    private int processStatus;

    @SerializedName("addr")
    private String addr;

    @SerializedName("addrType")
    private int addrType;

    public long getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(long limitAmount) {
        this.limitAmount = limitAmount;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLimitAssistancerCount() {
        return limitAssistancerCount;
    }

    public void setLimitAssistancerCount(long limitAssistancerCount) {
        this.limitAssistancerCount = limitAssistancerCount;
    }

    public long getAssistancerCount() {
        return assistancerCount;
    }

    public void setAssistancerCount(long assistancerCount) {
        this.assistancerCount = assistancerCount;
    }

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public long getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(long couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getAddrType() {
        return addrType;
    }

    public void setAddrType(int addrType) {
        this.addrType = addrType;
    }

    private long extraValue;

    public long getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(long extraValue) {
        this.extraValue = extraValue;
    }
}
