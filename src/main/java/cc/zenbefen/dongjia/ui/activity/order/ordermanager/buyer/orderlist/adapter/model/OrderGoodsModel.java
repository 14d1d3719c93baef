package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.model;

import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItemHolder;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;

/**
 * One goods row of an order in the older buyer search list.
 */
public class OrderGoodsModel extends OrderItemHolder {

    public OrderGoodsModel(OrderGroup group, OrderItems items) {
        super(group, items);
    }

    public OrderGroup getGroup() {
        return (OrderGroup) getPagingState();
    }
}
