package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.binder.item;

import cc.zenbefen.dongjia.ordermanager.datamodel.IndexedOrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;

/**
 * The footer row of the older seller order detail, with how many goods rows are hidden.
 */
public class OrderFooterItem extends IndexedOrderDetail {

    public OrderFooterItem(OrderDetail orderDetail, int hiddenCount) {
        super(orderDetail, hiddenCount);
    }
}
