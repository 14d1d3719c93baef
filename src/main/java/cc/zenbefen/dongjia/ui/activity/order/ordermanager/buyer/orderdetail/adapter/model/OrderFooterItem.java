package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter.model;

import cc.zenbefen.dongjia.ordermanager.datamodel.Board;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailEntry;

/**
 * The footer row (amounts, group-buy, times), with how many goods rows are hidden, of the older buyer order detail.
 */
public class OrderFooterItem extends OrderDetailEntry {

    public OrderFooterItem(OrderDetail orderDetail, Board board, int hiddenCount) {
        super(orderDetail, board, hiddenCount);
    }
}
