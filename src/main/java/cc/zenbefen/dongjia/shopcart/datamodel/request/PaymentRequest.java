/*
 * Gathers a payment: a balance id, the total realpay as a Long, an order id and a list of
 * per-order OrderPayment entries, which Gson maps to the annotated keys.
 */
package cc.zenbefen.dongjia.shopcart.datamodel.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentRequest {
    @SerializedName("balanceId")
    private String balanceId;
    @SerializedName("realpay")
    private Long realpay;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("orders")
    private List<OrderPayment> orders;

    public String getBalanceId() {
        return balanceId;
    }

    public void setBalanceId(String balanceId) {
        this.balanceId = balanceId;
    }

    public Long getRealpay() {
        return realpay;
    }

    public void setRealpay(Long realpay) {
        this.realpay = realpay;
    }

    public List<OrderPayment> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderPayment> orders) {
        this.orders = orders;
    }

    /**
     * Maps null to an empty string, so a request whose orderId was never set returns ""; the field
     * itself stays null.
     */
    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
