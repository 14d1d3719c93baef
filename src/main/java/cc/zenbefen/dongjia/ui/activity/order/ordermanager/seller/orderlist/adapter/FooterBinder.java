package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter;

import cc.zenbefen.dongjia.ordermanager.adapter.OrderSellerFooterAdapter;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.OrderButtonClickListener;

/**
 * Footer rows of the older seller list, drawn like the current list's.
 */
public class FooterBinder extends OrderSellerFooterAdapter {

    public FooterBinder(OrderButtonClickListener listener) {
        super(listener);
    }
}
