package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.binder;

import cc.zenbefen.dongjia.ordermanager.adapter.GoodsItemAdapter;

/**
 * Goods rows of the older order details, drawn like the current detail's.
 */
public class OrderGoodsBinder extends GoodsItemAdapter {
}
