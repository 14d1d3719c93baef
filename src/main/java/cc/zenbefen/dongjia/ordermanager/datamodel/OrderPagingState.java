/*
 * Keeps the per-order state behind an order list: the detail, its holder objects and an expanded
 * flag. Collapsed, it shows at most PAGE_SIZE items and counts the rest as hidden; it also records
 * its creation time to age the order's remaining time.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import java.util.List;

/**
 * Class description: 单个订单详情分页展示信息
 */

public class OrderPagingState {
    private static final int PAGE_SIZE = 15;

    public ListOrderDetail detail;
    public OrderDetailHolder detailHolder;
    public List<OrderItemHolder> itemHolders;
    public OrderCountdownHolder countdownHolder;
    public boolean expanded;
    public long loadTime;

    public OrderPagingState() {
        this.loadTime = System.currentTimeMillis();
    }

    /**
     * When collapsed with 15 or more items it returns a subList view, so later changes to
     * itemHolders show through; e.g. 20 items give the first 15. itemHolders must be set before
     * calling.
     */
    public List<OrderItemHolder> getVisibleItems() {
        if (expanded) {
            return itemHolders;
        } else {
            if (itemHolders.size() < PAGE_SIZE) {
                return itemHolders;
            }

            return itemHolders.subList(0, PAGE_SIZE);
        }
    }

    /**
     * Mirrors getVisibleItems: 20 collapsed items give 5 hidden, exactly 15 give 0, and expanded
     * always gives 0.
     */
    public int getHiddenCount() {
        int invisible = 0;

        if (!expanded && itemHolders.size() >= PAGE_SIZE) {
            invisible = itemHolders.size() - PAGE_SIZE;
        }

        return invisible;
    }

    public boolean isCountdownActive() {
        boolean countdownActive = false;

        ListOrderDetail.Order order = detail.getOrder();

        if (order != null && order.getStatus() == 1) {
            // remainTime is reduced by the milliseconds passed since construction, so it is
            // treated as milliseconds; e.g. 60000 remaining and 15000 elapsed leave 45000, still
            // active. Only status 1 can be active.
            long elapseTime = System.currentTimeMillis() - loadTime;
            long remainTime = order.getRemainTime() - elapseTime;

            if (remainTime >= 0) {
                // still have active countdown.
                countdownActive = true;
            }
        }

        return countdownActive;
    }
}
