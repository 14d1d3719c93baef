package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter;

import cc.zenbefen.dongjia.ordermanager.adapter.OrderHeaderAdapter2;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.OrderButtonClickListener;

/**
 * Header rows of the older seller list, drawn like the current list's.
 */
public class HeaderBinder extends OrderHeaderAdapter2 {

    public HeaderBinder(OrderButtonClickListener listener) {
        super(listener);
    }
}
