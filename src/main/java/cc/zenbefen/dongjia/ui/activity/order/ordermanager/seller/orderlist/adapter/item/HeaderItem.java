package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.item;

import cc.zenbefen.dongjia.ordermanager.datamodel.OrderListSnapshot;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.adapter.item.SellerOrderGroup;

/**
 * The header row of an order in the older seller list.
 */
public class HeaderItem extends OrderListSnapshot {

    public HeaderItem(SellerOrderGroup group) {
        super(group);
    }

    public SellerOrderGroup getGroup() {
        return (SellerOrderGroup) getPager();
    }
}
