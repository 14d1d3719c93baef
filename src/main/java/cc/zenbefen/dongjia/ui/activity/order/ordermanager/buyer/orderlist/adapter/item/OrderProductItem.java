package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.item;

import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItemHolder;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;

/**
 * One goods row of an order in the older buyer list.
 */
public class OrderProductItem extends OrderItemHolder {

    public OrderProductItem(OrderListItem item, OrderItems items) {
        super(item, items);
    }

    public OrderListItem getEntry() {
        return (OrderListItem) getPagingState();
    }
}
