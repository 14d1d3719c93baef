package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.item;

import cc.zenbefen.dongjia.ordermanager.datamodel.OrderRemainInfo;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.adapter.item.SellerOrderGroup;

/**
 * The footer row (amount, buttons) of an order in the older seller list.
 */
public class FooterItem extends OrderRemainInfo {

    public FooterItem(SellerOrderGroup group) {
        super(group);
    }

    public SellerOrderGroup getGroup() {
        return (SellerOrderGroup) getPager();
    }
}
