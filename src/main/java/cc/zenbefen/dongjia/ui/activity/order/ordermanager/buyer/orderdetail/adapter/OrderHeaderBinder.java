package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter;

import cc.zenbefen.dongjia.ordermanager.adapter.BuyerOrderDetailHeadAdapter;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.OrderButtonListener;

/**
 * The header row of the older buyer order detail, drawn like the current detail's.
 */
public class OrderHeaderBinder extends BuyerOrderDetailHeadAdapter {

    public OrderHeaderBinder(OrderButtonListener listener) {
        super(listener);
    }
}
