/*
 * Gives a view over an OrderPager, taking the order list and hidden count from it. getRemainTime
 * returns the order's raw remaining time, or 0 when there is no order, without subtracting the
 * elapsed time that isCountingDown subtracts.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

public class OrderRemainInfo {
    private OrderPager pager;

    public OrderRemainInfo(OrderPager pager) {
        this.pager = pager;
    }

    public ListOrderDetail getOrderList() {
        return pager.getOrderList();
    }

    public int getHiddenCount() {
        return pager.getHiddenCount();
    }

    public OrderPager getPager() {
        return pager;
    }

    public long getRemainTime() {
        ListOrderDetail.Order order = getOrderList().getOrder();
        if (order != null) {
            return order.getRemainTime();
        } else {
            return 0;
        }
    }
}
