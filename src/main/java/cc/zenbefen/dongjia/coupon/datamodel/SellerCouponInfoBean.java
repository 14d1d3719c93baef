package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The shop coupon applied to a one-item balance: face value and threshold in fen. An id of 0 or
 * less means none, -1 means the buyer opted out.
 */
public class SellerCouponInfoBean implements Serializable {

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
