package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter;

import cc.zenbefen.dongjia.ordermanager.adapter.GoodsItemDelegate;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.OrderButtonClickListener;

/**
 * Goods rows of the older buyer search list, drawn like the current list's.
 */
public class OrderGoodsBinder extends GoodsItemDelegate {

    public OrderGoodsBinder(OrderButtonClickListener listener) {
        super(listener);
    }
}
