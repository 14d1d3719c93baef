/*
 * Wraps one work of an order, with the order and its group-buy, as a goods row of the older buyer
 * detail; OrderDataBundle holds all the state.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter.model;

import cc.zenbefen.dongjia.ordermanager.datamodel.Crowdfunding;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDataBundle;

/**
 * One goods row of the older buyer order detail.
 */
public class OrderGoodsItem extends OrderDataBundle {

    public OrderGoodsItem(OrderDetail orderDetail, OrderItems items, Crowdfunding crowdfunding) {
        // All three values go to the base unchanged and in the same order.
        super(orderDetail, items, crowdfunding);
    }
}
