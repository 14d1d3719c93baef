/*
 * One order inside a shop's settlement. It holds the "order" object, read only for its rights
 * list, and the order's items as CartProductBean entries. LeaveMessageModel pairs an instance with
 * the buyer's message for it.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartOrderBean implements Serializable {

    @SerializedName("order")
    private CartVipRightsBean order;
    @SerializedName("orderItems")
    private List<CartProductBean> orderItems;

    public CartVipRightsBean getOrder() {
        return order;
    }

    public void setOrder(CartVipRightsBean order) {
        this.order = order;
    }

    public List<CartProductBean> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<CartProductBean> orderItems) {
        this.orderItems = orderItems;
    }
}
