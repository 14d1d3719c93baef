package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter;

import cc.zenbefen.dongjia.ordermanager.adapter.GoodsItemDelegate;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.OrderButtonListener;

/**
 * Goods rows of the older buyer list, drawn like the current list's.
 */
public class ProductItemDelegate extends GoodsItemDelegate {

    public ProductItemDelegate(OrderButtonListener listener) {
        super(listener);
    }
}
