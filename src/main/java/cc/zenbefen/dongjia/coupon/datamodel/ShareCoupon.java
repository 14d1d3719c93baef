/*
 * Read-only Gson model of the data behind a shared coupon: seller and coupon names, a url, the
 * amount and threshold, a time window and a message. Fields missing from the answer stay null or
 * 0.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * What a shared shop coupon shows (v4/craftsman/coupon/spread).
 */
public class ShareCoupon {

    @SerializedName("craftsmanName")
    private String craftsmanName;

    @SerializedName("couponName")
    private String couponName;

    @SerializedName("url")
    private String url;

    /**
     * Kept separate from the startTime/endTime window; all three are raw longs that are not
     * converted here.
     */
    @SerializedName("dynamicTime")
    private long dynamicTime;

    @SerializedName("amount")
    private long amount;

    @SerializedName("limitAmount")
    private long limitAmount;

    @SerializedName("startTime")
    private long startTime;

    @SerializedName("endTime")
    private long endTime;

    @SerializedName("message")
    private String message;

    public String getCraftsmanName() {
        return craftsmanName;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getUrl() {
        return url;
    }

    public long getDynamicTime() {
        return dynamicTime;
    }

    public long getAmount() {
        return amount;
    }

    public long getLimitAmount() {
        return limitAmount;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getMessage() {
        return message;
    }
}
