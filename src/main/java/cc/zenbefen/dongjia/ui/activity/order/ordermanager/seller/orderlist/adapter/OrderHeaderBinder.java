package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter;

import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.OrderButtonListener;

/**
 * Header rows of the older seller search list, drawn like the seller list's.
 */
public class OrderHeaderBinder extends HeaderBinder {

    public OrderHeaderBinder(OrderButtonListener listener) {
        super(listener);
    }
}
