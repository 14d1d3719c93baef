/*
 * A goods row tied to its owning group. getGroup casts the pager kept by OrderItemPage back to
 * SellerOrderGroup.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.item;

import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItemPage;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.adapter.item.SellerOrderGroup;

/**
 * One goods row of an order in the older seller list.
 */
public class SubItem extends OrderItemPage {

    public SubItem(SellerOrderGroup group, OrderItems items) {
        super(group, items);
    }

    /**
     * The cast assumes getPager returns the group given to the constructor. Any other pager type
     * throws ClassCastException.
     */
    public SellerOrderGroup getGroup() {
        return (SellerOrderGroup) getPager();
    }
}
