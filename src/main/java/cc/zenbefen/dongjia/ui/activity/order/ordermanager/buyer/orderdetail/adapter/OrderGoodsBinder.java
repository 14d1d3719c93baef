package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter;

import cc.zenbefen.dongjia.ordermanager.adapter.OrderGoodsItemProvider;

/**
 * Goods rows of the older buyer order detail, drawn like the current detail's.
 */
public class OrderGoodsBinder extends OrderGoodsItemProvider {
}
