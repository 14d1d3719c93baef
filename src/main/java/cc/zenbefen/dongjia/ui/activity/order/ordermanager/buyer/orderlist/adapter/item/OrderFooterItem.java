package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.item;

import cc.zenbefen.dongjia.ordermanager.datamodel.OrderCountdownHolder;

/**
 * The footer row (amount, pay countdown, buttons) of an order in the older buyer list.
 */
public class OrderFooterItem extends OrderCountdownHolder {

    public OrderFooterItem(OrderListItem item) {
        super(item);
    }

    public OrderListItem getEntry() {
        return (OrderListItem) getPagingState();
    }
}
