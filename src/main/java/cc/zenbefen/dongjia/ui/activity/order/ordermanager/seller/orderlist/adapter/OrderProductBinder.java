package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter;

import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.OrderButtonListener;

/**
 * Product rows of the older seller search list, drawn like the seller list's.
 */
public class OrderProductBinder extends SubItemBinder {

    public OrderProductBinder(OrderButtonListener listener) {
        super(listener);
    }
}
