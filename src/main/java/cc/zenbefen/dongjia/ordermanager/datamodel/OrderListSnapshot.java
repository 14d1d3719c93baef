/*
 * Wraps an OrderPager and reads its order list through it, so the pager must be non-null for
 * getOrderList to work.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

public class OrderListSnapshot {
    private OrderPager pager;

    public OrderListSnapshot(OrderPager pager) {
        this.pager = pager;
    }

    public ListOrderDetail getOrderList() {
        return pager.getOrderList();
    }

    public OrderPager getPager() {
        return pager;
    }
}
