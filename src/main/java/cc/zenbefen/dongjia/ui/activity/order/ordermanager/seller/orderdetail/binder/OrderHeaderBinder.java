package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.binder;

import cc.zenbefen.dongjia.ordermanager.adapter.OrderDetailHeadAdapter;
import cc.zenbefen.dongjia.ordermanager.utils.ButtonClickListener;

/**
 * The header row of the older seller order detail, drawn like the current detail's.
 */
public class OrderHeaderBinder extends OrderDetailHeadAdapter {

    public OrderHeaderBinder(ButtonClickListener listener) {
        super(listener);
    }
}
