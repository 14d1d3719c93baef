package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.item;

import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.adapter.item.SellerOrderItem;

/**
 * A footer row of an order in the older seller search list.
 */
public class OrderFooterItem extends FooterItem {

    public OrderFooterItem(SellerOrderItem item) {
        super(item);
    }

    public SellerOrderItem getParent() {
        return (SellerOrderItem) getGroup();
    }
}
