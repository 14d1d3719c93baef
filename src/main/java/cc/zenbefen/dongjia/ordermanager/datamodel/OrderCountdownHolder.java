/*
 * Wraps one OrderPagingState as the countdown row of an order list, reading the order detail
 * through that shared state rather than keeping its own copy.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

/**
 * Class description: 订单倒计时item holder
 */

public class OrderCountdownHolder {
    private final OrderPagingState pagingState;

    public OrderCountdownHolder(OrderPagingState pagingState) {
        this.pagingState = pagingState;
    }

    public ListOrderDetail getDetail() {
        return pagingState.detail;
    }

    public OrderPagingState getPagingState() {
        return pagingState;
    }

    /**
     * Returns the remaining time exactly as the order reports it, without subtracting the time
     * passed since loading as OrderPagingState.isCountdownActive does; yields 0 when the detail
     * has no order.
     */
    public long getRemainTime() {
        ListOrderDetail.Order order = getDetail().getOrder();
        if (order != null) {
            return order.getRemainTime();
        } else {
            return 0;
        }
    }
}
