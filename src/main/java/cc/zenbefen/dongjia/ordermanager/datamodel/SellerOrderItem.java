/*
 * Pairs a seller, typed OrderUserInfo, with an order item, typed OrderProductItem, both read by
 * Gson from the "seller" and "orderItem" keys; either one is null when its key is missing.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

public class SellerOrderItem {

    @SerializedName("seller")
    private OrderUserInfo seller;

    @SerializedName("orderItem")
    private OrderProductItem orderItem;

    public OrderUserInfo getSeller() {
        return seller;
    }

    public void setSeller(OrderUserInfo seller) {
        this.seller = seller;
    }

    public OrderProductItem getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(OrderProductItem orderItem) {
        this.orderItem = orderItem;
    }

}
