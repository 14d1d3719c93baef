/*
 * One seller's order within CartBalanceBean's orders list, combining that order's totals, its item
 * lines and the seller; Gson fills them from the order, orderItems and seller keys.
 */
package cc.zenbefen.dongjia.data.network.bean.shopcart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartOrdersItemBean {
    @SerializedName("order")
    private CartBalanceOrderBean order;

    /**
     * orderItems stays null, not empty, if the key is absent.
     */
    @SerializedName("orderItems")
    private List<CartOrderItemBean> orderItems;

    @SerializedName("seller")
    private CartItemSellerBean seller;

    public CartBalanceOrderBean getOrder() {
        return order;
    }

    public void setOrder(CartBalanceOrderBean order) {
        this.order = order;
    }

    public CartItemSellerBean getSeller() {
        return seller;
    }

    public void setSeller(CartItemSellerBean seller) {
        this.seller = seller;
    }

    public List<CartOrderItemBean> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<CartOrderItemBean> orderItems) {
        this.orderItems = orderItems;
    }
}
