package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.model;

import cc.zenbefen.dongjia.ordermanager.datamodel.OrderCountdownHolder;

/**
 * The footer row (amount, pay countdown, buttons) of an order in the older buyer search list.
 */
public class OrderFooterModel extends OrderCountdownHolder {

    public OrderFooterModel(OrderGroup group) {
        super(group);
    }

    public OrderGroup getGroup() {
        return (OrderGroup) getPagingState();
    }
}
