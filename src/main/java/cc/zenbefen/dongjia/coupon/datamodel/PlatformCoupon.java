package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The platform coupon applied to a balance: face value and threshold in fen, and the text shown
 * for it. An id of 0 or less means none is applied.
 */
public class PlatformCoupon implements Serializable {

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

    public void setId(long id) {
        this.id = id;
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

    public String getInfo() {
        return info;
    }
}
