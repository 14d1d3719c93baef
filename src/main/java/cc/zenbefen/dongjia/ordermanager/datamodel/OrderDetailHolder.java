/*
 * Wraps one OrderPagingState as the detail row of an order list; getDetail reads the state's
 * detail field on every call, so a replaced detail is seen here.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

/**
 * Class description: 订单详情视图holder
 */

public class OrderDetailHolder {
    private final OrderPagingState pagingState;

    public OrderDetailHolder(OrderPagingState pagingState) {
        this.pagingState = pagingState;
    }

    public ListOrderDetail getDetail() {
        return pagingState.detail;
    }

    public OrderPagingState getPagingState() {
        return pagingState;
    }
}
