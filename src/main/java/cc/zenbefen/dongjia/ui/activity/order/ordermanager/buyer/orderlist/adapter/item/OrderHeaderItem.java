package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.item;

import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailHolder;

/**
 * The header row of an order in the older buyer list.
 */
public class OrderHeaderItem extends OrderDetailHolder {

    public OrderHeaderItem(OrderListItem item) {
        super(item);
    }

    public OrderListItem getEntry() {
        return (OrderListItem) getPagingState();
    }
}
