package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter;

import cc.zenbefen.dongjia.ordermanager.adapter.OrderGoodsAdapter;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.OrderButtonClickListener;

/**
 * SubItem rows of the older seller list, drawn like the current list's.
 */
public class SubItemBinder extends OrderGoodsAdapter {

    public SubItemBinder(OrderButtonClickListener listener) {
        super(listener);
    }
}
