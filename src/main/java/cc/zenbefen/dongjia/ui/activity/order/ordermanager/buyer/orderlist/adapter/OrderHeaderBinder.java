package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter;

import cc.zenbefen.dongjia.ordermanager.adapter.OrderHeaderAdapter;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.OrderButtonClickListener;

/**
 * Header rows of the older buyer search list, drawn like the current list's.
 */
public class OrderHeaderBinder extends OrderHeaderAdapter {

    public OrderHeaderBinder(OrderButtonClickListener listener) {
        super(listener);
    }
}
