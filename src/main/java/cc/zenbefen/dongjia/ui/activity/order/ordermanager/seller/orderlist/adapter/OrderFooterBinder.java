package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter;

import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.OrderButtonListener;

/**
 * Footer rows of the older seller search list, drawn like the seller list's.
 */
public class OrderFooterBinder extends FooterBinder {

    public OrderFooterBinder(OrderButtonListener listener) {
        super(listener);
    }
}
