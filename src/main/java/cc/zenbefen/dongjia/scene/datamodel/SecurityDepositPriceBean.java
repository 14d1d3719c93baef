/*
 * Deposit amounts for a session, all in fen as longs and read-only after deserialization.
 * toPayAmount is taken as sent, not computed from totalAmount minus paidAmount, so the three
 * values are not guaranteed to add up.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 场次保证金：总额、已付、待付、免保额度剩余（分）
 */
public class SecurityDepositPriceBean {
    @SerializedName("totalAmount")
    private long totalAmount;
    @SerializedName("paidAmount")
    private long paidAmount;
    @SerializedName("toPayAmount")
    private long toPayAmount;
    @SerializedName("creditRemainAmount")
    private long creditRemainAmount;

    public long getTotalAmount() {
        return totalAmount;
    }

    public long getPaidAmount() {
        return paidAmount;
    }

    public long getToPayAmount() {
        return toPayAmount;
    }

    public long getCreditRemainAmount() {
        return creditRemainAmount;
    }
}
