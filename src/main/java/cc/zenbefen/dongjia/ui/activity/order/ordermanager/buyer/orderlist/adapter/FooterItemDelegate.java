package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter;

import cc.zenbefen.dongjia.ordermanager.adapter.OrderListFooterDelegate;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.OrderButtonListener;

/**
 * Footer rows of the older buyer list, drawn like the current list's.
 */
public class FooterItemDelegate extends OrderListFooterDelegate {

    public FooterItemDelegate(OrderButtonListener listener) {
        super(listener);
    }
}
