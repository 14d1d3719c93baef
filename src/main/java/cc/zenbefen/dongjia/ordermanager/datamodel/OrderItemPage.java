/*
 * Pairs an OrderPager with an OrderItems, with the pager coming first in the constructor.
 * getOrderList forwards to the pager, so a null pager makes it throw while getOrderItems still
 * works.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

public class OrderItemPage {
    private OrderItems orderItems;
    private OrderPager pager;

    public OrderItemPage(OrderPager pager, OrderItems orderItems) {
        this.orderItems = orderItems;
        this.pager = pager;
    }

    public ListOrderDetail getOrderList() {
        return pager.getOrderList();
    }

    public OrderItems getOrderItems() {
        return orderItems;
    }

    public OrderPager getPager() {
        return pager;
    }
}
