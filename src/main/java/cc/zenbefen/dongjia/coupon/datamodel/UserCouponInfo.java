package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * The buyer's coupon applied to a balance, as the "userCouponInfo" key holds it.
 */
public class UserCouponInfo {

    @SerializedName("id")
    private long id;

    @SerializedName("amount")
    private long amount;

    @SerializedName("limitAmount")
    private long limitAmount;

    @SerializedName("info")
    private String info;

    public long getId() {
        return id;
    }

    public long getAmount() {
        return amount;
    }

    public long getLimitAmount() {
        return limitAmount;
    }

    public String getInfo() {
        return info;
    }
}
