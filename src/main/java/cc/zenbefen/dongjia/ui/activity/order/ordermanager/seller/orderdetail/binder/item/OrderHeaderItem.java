/*
 * Pairs an order detail with its OrderExtra, as produced by SellerOrderDetailViewModel.extraData,
 * into the OrderTimeInfo the header row binds.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.binder.item;

import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderExtra;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderTimeInfo;

/**
 * The header row of the older seller order detail.
 */
public class OrderHeaderItem extends OrderTimeInfo {

    public OrderHeaderItem(OrderDetail orderDetail, OrderExtra extra) {
        super(orderDetail, extra);
    }
}
