/*
 * Bundles one order detail, one goods entry and the order's crowdfunding into the object the goods
 * row binds. It adds no state or behaviour of its own.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.binder.item;

import cc.zenbefen.dongjia.ordermanager.datamodel.Crowdfunding;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderCrowdfundingBundle;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;

/**
 * One goods row of the older seller order detail.
 */
public class OrderGoodsItem extends OrderCrowdfundingBundle {

    /**
     * All three arguments go unchanged to OrderCrowdfundingBundle, which decides how they are
     * stored.
     */
    public OrderGoodsItem(OrderDetail orderDetail, OrderItems items, Crowdfunding crowdfunding) {
        super(orderDetail, items, crowdfunding);
    }
}
