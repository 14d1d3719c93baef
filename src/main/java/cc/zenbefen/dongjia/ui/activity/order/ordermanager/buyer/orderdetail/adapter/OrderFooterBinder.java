package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter;

import cc.zenbefen.dongjia.ordermanager.adapter.OrderDetailFooterAdapter;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter.model.OrderFooterItem;

/**
 * The footer row of the older buyer order detail, drawn like the current detail's.
 */
public class OrderFooterBinder extends OrderDetailFooterAdapter {

    public interface OnExpandListener {
        void onExpand(OrderFooterItem item);
    }

    public OrderFooterBinder(OnExpandListener listener) {
        super(entry -> listener.onExpand((OrderFooterItem) entry));
    }
}
