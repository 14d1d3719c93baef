package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.adapter.item;

import java.util.List;

import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItemPage;

/**
 * One order of the older seller search list (a SellerOrderGroup; its goods rows are "products").
 */
public class SellerOrderItem extends SellerOrderGroup {

    public SellerOrderItem(ListOrderDetail detail) {
        super(detail);
    }

    public void setProducts(List<? extends OrderItemPage> products) {
        setSubItems(products);
    }

    public List<OrderItemPage> getProducts() {
        return getSubItems();
    }
}
