package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.item;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItemHolder;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderPagingState;

/**
 * One order of the older buyer list: its header row, its goods rows and its footer row (the
 * current OrderPagingState with the older screen's names).
 */
public class OrderListItem extends OrderPagingState {

    public OrderHeaderItem header;
    public List<OrderProductItem> products;
    public OrderFooterItem footer;
    /**
     * Hidden by the buyer (deleted from the list).
     */
    public boolean hidden;

    public List<OrderProductItem> getProductItems() {
        return products;
    }

    @Override
    public List<OrderItemHolder> getVisibleItems() {
        itemHolders = new ArrayList<>(products);
        return super.getVisibleItems();
    }

    @Override
    public int getHiddenCount() {
        itemHolders = new ArrayList<>(products);
        return super.getHiddenCount();
    }

    public boolean isCountingDown() {
        return isCountdownActive();
    }
}
