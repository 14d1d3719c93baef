package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.model;

import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailHolder;

/**
 * The header row of an order in the older buyer search list.
 */
public class OrderHeaderModel extends OrderDetailHolder {

    public OrderHeaderModel(OrderGroup group) {
        super(group);
    }

    public OrderGroup getGroup() {
        return (OrderGroup) getPagingState();
    }
}
