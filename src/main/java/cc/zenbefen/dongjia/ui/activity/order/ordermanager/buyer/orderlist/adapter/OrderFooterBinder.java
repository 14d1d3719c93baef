package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter;

import cc.zenbefen.dongjia.ordermanager.adapter.OrderListFooterDelegate;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.OrderButtonClickListener;

/**
 * Footer rows of the older buyer search list, drawn like the current list's.
 */
public class OrderFooterBinder extends OrderListFooterDelegate {

    public OrderFooterBinder(OrderButtonClickListener listener) {
        super(listener);
    }
}
