/*
 * Holds the amounts and the real-name flag of one payment, read by Gson from the annotated keys.
 * totalAmount has no SerializedName, so Gson matches it by its own field name, totalAmount. Every
 * field starts at zero or false, and because the class has a no-argument constructor, Gson keeps
 * those starting values for any key the JSON omits.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class PaymentInfo {
    // 总金额
    private long totalAmount = 0;
    // 保证金
    @SerializedName("itemDeposit")
    private long itemDeposit = 0;
    // 已付款金额
    @SerializedName("paidAmount")
    private long paidAmount = 0;
    // 未付款金额
    @SerializedName("toPayAmount")
    private long toPayAmount = 0;
    // 信誉点余额
    @SerializedName("creditRemainAmount")
    private long creditRemainAmount = 0;
    //  是否需要实名认证
    @SerializedName("needRealNameAuth")
    private boolean needRealNameAuth = false;

    /**
     * No relation between the total, paid and to-pay amounts is computed or checked here; each
     * getter returns the stored value as is.
     */
    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getItemDeposit() {
        return itemDeposit;
    }

    public void setItemDeposit(long itemDeposit) {
        this.itemDeposit = itemDeposit;
    }

    public long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public long getToPayAmount() {
        return toPayAmount;
    }

    public void setToPayAmount(long toPayAmount) {
        this.toPayAmount = toPayAmount;
    }

    public long getCreditRemainAmount() {
        return creditRemainAmount;
    }

    public void setCreditRemainAmount(long creditRemainAmount) {
        this.creditRemainAmount = creditRemainAmount;
    }

    public boolean isNeedRealNameAuth() {
        return needRealNameAuth;
    }

    public void setNeedRealNameAuth(boolean needRealNameAuth) {
        this.needRealNameAuth = needRealNameAuth;
    }
}
