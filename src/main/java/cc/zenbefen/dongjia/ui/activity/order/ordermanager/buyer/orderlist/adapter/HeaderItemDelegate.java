package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter;

import cc.zenbefen.dongjia.ordermanager.adapter.OrderHeaderAdapter;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.OrderButtonListener;

/**
 * Header rows of the older buyer list, drawn like the current list's.
 */
public class HeaderItemDelegate extends OrderHeaderAdapter {

    public HeaderItemDelegate(OrderButtonListener listener) {
        super(listener);
    }
}
