package cc.zenbefen.dongjia.paycenter.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of v4/order/balanceInfo: the order a balance id was settled into. type 2 is not an order
 * that opens a detail page.
 */
public class BalanceInfoBean implements Serializable {

    @SerializedName("orderId")
    private String orderId;

    @SerializedName("type")
    private int type;

    public String getOrderId() {
        return orderId;
    }

    public int getType() {
        return type;
    }
}
