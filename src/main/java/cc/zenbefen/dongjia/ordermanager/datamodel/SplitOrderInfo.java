/*
 * Tells whether an order was split and carries the balanceId and orderId that go with it, as Gson
 * reads them from JSON.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

//拆单信息
public class SplitOrderInfo {
    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @SerializedName("splitOrder")
    private boolean splitOrder;   //是否是拆单
    @SerializedName("balanceId")
    private String balanceId;
    @SerializedName("orderId")
    private String orderId;

    public boolean isSplitOrder() {
        return splitOrder;
    }

    public void setSplitOrder(boolean splitOrder) {
        this.splitOrder = splitOrder;
    }

    public String getBalanceId() {
        return balanceId;
    }

    public void setBalanceId(String balanceId) {
        this.balanceId = balanceId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
