/*
 * Gson-mapped state for a coupon button: a received flag, an amount and two ready-made text
 * strings, each passed through a plain getter and setter.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

public class CouponButtonState {

    @SerializedName("receivedFlag")
    private boolean receivedFlag;

    @SerializedName("amount")
    private long amount;
    /**
     * buttonText and priceText are stored as given, and their getters return null, not an empty
     * string, when the key is missing.
     */
    @SerializedName("buttonText")
    private String buttonText;

    @SerializedName("priceText")
    private String priceText;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public boolean isReceivedFlag() {
        return receivedFlag;
    }

    public void setReceivedFlag(boolean receivedFlag) {
        this.receivedFlag = receivedFlag;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
