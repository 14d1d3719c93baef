/*
 * Cart balance summary: a list of per-seller order groups plus one overall realpay amount.
 */
package cc.zenbefen.dongjia.data.network.bean.shopcart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartBalanceBean {
    @SerializedName("orders")
    private List<CartOrdersItemBean> orders;

    /**
     * This realpay is decoded apart from each order's own realpay; this class neither sums nor
     * checks them against each other.
     */
    @SerializedName("realpay")
    private Long realpay;

    public Long getRealpay() {
        return realpay;
    }

    public void setRealpay(Long realpay) {
        this.realpay = realpay;
    }

    public List<CartOrdersItemBean> getOrders() {
        return orders;
    }

    public void setOrders(List<CartOrdersItemBean> orders) {
        this.orders = orders;
    }
}
