package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * Settlement summary of a coupon-pack order: the charge in fen, the order number, a description
 * and chargeStatus 0 (not settled) or 1 (settled).
 */
public class CouponChargeSummary {
    @SerializedName("charge")
    private long charge;
    @SerializedName("orderNum")
    private String orderNum;
    @SerializedName("chargeDesc")
    private String chargeDesc;
    @SerializedName("chargeStatus")
    private int chargeStatus;

    public long getCharge() {
        return charge;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getChargeDesc() {
        return chargeDesc;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }
}
