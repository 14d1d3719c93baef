package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.item;

import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.adapter.item.SellerOrderItem;

/**
 * A product row of an order in the older seller search list.
 */
public class OrderProductItem extends SubItem {

    public OrderProductItem(SellerOrderItem item, OrderItems items) {
        super(item, items);
    }

    public SellerOrderItem getParent() {
        return (SellerOrderItem) getGroup();
    }
}
