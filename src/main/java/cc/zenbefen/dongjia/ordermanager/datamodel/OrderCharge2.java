/*
 * Holds the charge summary for one order as Gson builds it from JSON: the order id, a status code,
 * an amount with its text, and the coupons that applied. Each coupon entry is an OrderCoupon, so
 * it carries its own price and real-pay pair.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderCharge2 {

    @SerializedName("orderId")
    private String orderId;
    @SerializedName("status")
    private int status;  //状态
    @SerializedName("charge")
    private long charge;
    @SerializedName("chargeDesc")
    private String chargeDesc;
    /**
     * Null when the JSON has no coupons key; the getter returns the stored list itself, so changes
     * made to that list show up in this object.
     */
    @SerializedName("coupons")
    private List<OrderCoupon> coupons; //优惠券

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getCharge() {
        return charge;
    }

    public void setCharge(long charge) {
        this.charge = charge;
    }

    public String getChargeDesc() {
        return chargeDesc;
    }

    public void setChargeDesc(String chargeDesc) {
        this.chargeDesc = chargeDesc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<OrderCoupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<OrderCoupon> coupons) {
        this.coupons = coupons;
    }
}
