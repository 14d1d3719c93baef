/*
 * Gson-mapped coupon entry: name, id, amount and limit amount, a scope code, validity and receive
 * time ranges, receive and circulation counts, a status code, a spread name and link, and a
 * message. All values pass through plain getters and setters with no checks. Ranges, counts and
 * codes arrive exactly as the JSON gave them, and missing keys leave zero or null.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

public class CouponItem {

    /**
     * The JSON key here is couponName, while Coupon and CouponPage.CouponRecord use name, so code
     * handling several models must call getCouponName on this one.
     */
    @SerializedName("couponName")
    private String couponName;

    @SerializedName("couponId")
    private String couponId;

    @SerializedName("amount")
    private long amount;

    @SerializedName("limitAmount")
    private long limitAmount;

    @SerializedName("dynamicTime")
    private long dynamicTime;

    @SerializedName("scopeType")
    private int scopeType;

    /**
     * validTimeBegin and validTimeEnd are separate longs; nothing here keeps begin at or before
     * end.
     */
    @SerializedName("validTimeBegin")
    private long validTimeBegin;

    @SerializedName("validTimeEnd")
    private long validTimeEnd;

    /**
     * receTimeType is a long while scopeType and status are ints. Changing a field's type changes
     * what JSON number it accepts; an int field cannot hold a value above 2147483647.
     */
    @SerializedName("receTimeType")
    private long receTimeType;

    @SerializedName("receTimeBegin")
    private long receTimeBegin;

    @SerializedName("receTimeEnd")
    private long receTimeEnd;

    /**
     * receivedNums and circulation are independent ints; nothing here stops receivedNums from
     * exceeding circulation.
     */
    @SerializedName("receivedNums")
    private int receivedNums;

    @SerializedName("circulation")
    private int circulation;

    @SerializedName("status")
    private int status;

    @SerializedName("couponSpreadName")
    private String couponSpreadName;

    /**
     * Stored exactly as received; its getter returns null when the key is missing.
     */
    @SerializedName("couponSpreadUrl")
    private String couponSpreadUrl;

    /**
     * Unlike CouponPage.CouponRecord.getMessage, getMessage here passes null through.
     */
    @SerializedName("message")
    private String message;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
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

    public long getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(long limitAmount) {
        this.limitAmount = limitAmount;
    }

    public long getDynamicTime() {
        return dynamicTime;
    }

    public void setDynamicTime(long dynamicTime) {
        this.dynamicTime = dynamicTime;
    }

    public int getScopeType() {
        return scopeType;
    }

    public void setScopeType(int scopeType) {
        this.scopeType = scopeType;
    }

    public long getValidTimeBegin() {
        return validTimeBegin;
    }

    public void setValidTimeBegin(long validTimeBegin) {
        this.validTimeBegin = validTimeBegin;
    }

    public long getValidTimeEnd() {
        return validTimeEnd;
    }

    public void setValidTimeEnd(long validTimeEnd) {
        this.validTimeEnd = validTimeEnd;
    }

    public long getReceTimeType() {
        return receTimeType;
    }

    public void setReceTimeType(long receTimeType) {
        this.receTimeType = receTimeType;
    }

    public long getReceTimeBegin() {
        return receTimeBegin;
    }

    public void setReceTimeBegin(long receTimeBegin) {
        this.receTimeBegin = receTimeBegin;
    }

    public long getReceTimeEnd() {
        return receTimeEnd;
    }

    public void setReceTimeEnd(long receTimeEnd) {
        this.receTimeEnd = receTimeEnd;
    }

    public int getReceivedNums() {
        return receivedNums;
    }

    public void setReceivedNums(int receivedNums) {
        this.receivedNums = receivedNums;
    }

    public int getCirculation() {
        return circulation;
    }

    public void setCirculation(int circulation) {
        this.circulation = circulation;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCouponSpreadName() {
        return couponSpreadName;
    }

    public void setCouponSpreadName(String couponSpreadName) {
        this.couponSpreadName = couponSpreadName;
    }

    public String getCouponSpreadUrl() {
        return couponSpreadUrl;
    }

    public void setCouponSpreadUrl(String couponSpreadUrl) {
        this.couponSpreadUrl = couponSpreadUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
