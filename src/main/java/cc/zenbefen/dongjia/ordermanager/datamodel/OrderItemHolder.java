/*
 * Pairs one OrderItems entry with the OrderPagingState of the order it belongs to, so a list row
 * can reach both the item and the order detail it shares with the other rows of that order.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

/**
 * Class description: 订单内容item holder
 */

public class OrderItemHolder {
    private OrderItems items;
    private final OrderPagingState pagingState;

    public OrderItemHolder(OrderPagingState pagingState, OrderItems items) {
        this.pagingState = pagingState;
        this.items = items;
    }

    public OrderItems getItems() {
        return items;
    }

    public OrderPagingState getPagingState() {
        return pagingState;
    }

    public ListOrderDetail getDetail() {
        return pagingState.detail;
    }
}
