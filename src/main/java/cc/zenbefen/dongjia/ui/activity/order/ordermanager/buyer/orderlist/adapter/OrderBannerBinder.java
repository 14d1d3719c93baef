package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter;

import cc.zenbefen.dongjia.ordermanager.adapter.OrderImageAdapter;

/**
 * Banner rows of the older buyer search list, drawn like the current list's.
 */
public class OrderBannerBinder extends OrderImageAdapter {
}
