/*
 * Gives the older buyer detail's header row its own type, while OrderStateHolder holds the order,
 * its board, its logistics and its group-buy.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter.model;

import cc.zenbefen.dongjia.ordermanager.datamodel.Board;
import cc.zenbefen.dongjia.ordermanager.datamodel.Crowdfunding;
import cc.zenbefen.dongjia.ordermanager.datamodel.Logistics;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderStateHolder;

/**
 * The header row (status, address, logistics) of the older buyer order detail.
 */
public class OrderHeaderItem extends OrderStateHolder {

    public OrderHeaderItem(OrderDetail orderDetail, Board board, Logistics logistics, Crowdfunding crowdfunding) {
        // All four values go to the base unchanged and in the same order; this class adds no
        // state.
        super(orderDetail, board, logistics, crowdfunding);
    }
}
