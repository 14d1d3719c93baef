/*
 * Holds one order list plus a list of item pages and decides how many pages are visible: at most
 * 15 unless showAll is set, with the rest counted as hidden. The creation time lets isCountingDown
 * subtract elapsed time from the order's remaining time.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import java.util.List;

public class OrderPager {
    private static final int PAGE_SIZE = 15;

    private OrderListSnapshot snapshot;
    private OrderRemainInfo remainInfo;
    private List<OrderItemPage> items;
    private boolean showAll;
    private ListOrderDetail orderList;
    public long createdAt;

    public OrderPager(ListOrderDetail orderList) {
        this.orderList = orderList;
        this.createdAt = System.currentTimeMillis();
    }

    public ListOrderDetail getOrderList() {
        return orderList;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public OrderListSnapshot getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(OrderListSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public void setRemainInfo(OrderRemainInfo remainInfo) {
        this.remainInfo = remainInfo;
    }

    public void setItems(List<OrderItemPage> items) {
        this.items = items;
    }

    /**
     * setItems must be called first. With 20 items and showAll false, this returns the first 15 as
     * a subList view backed by items.
     */
    public List<OrderItemPage> getVisibleItems() {
        if (showAll) {
            return items;
        }
        if (items.size() < PAGE_SIZE) {
            return items;
        }
        return items.subList(0, PAGE_SIZE);
    }

    // Remaining time is reduced by the time elapsed since this pager was created
    public boolean isCountingDown() {
        // Example: a remainTime of 60000 with 10000 ms since creation leaves 50000, so the result
        // is true; after 70000 ms it becomes false.
        ListOrderDetail.Order order = orderList.getOrder();
        return order != null && order.getStatus() == 1
                && order.getRemainTime() - (System.currentTimeMillis() - createdAt) >= 0;
    }

    /**
     * Mirrors getVisibleItems: 20 items give 5, exactly 15 give 0, and showAll gives 0.
     */
    public int getHiddenCount() {
        if (showAll) {
            return 0;
        }
        if (items.size() < PAGE_SIZE) {
            return 0;
        }
        return items.size() - PAGE_SIZE;
    }

    public OrderRemainInfo getRemainInfo() {
        return remainInfo;
    }
}
