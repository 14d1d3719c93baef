package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.model;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItemHolder;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderPagingState;

/**
 * One order of the older buyer search list: its header, goods and footer rows (the current
 * OrderPagingState with the older screen's names).
 */
public class OrderGroup extends OrderPagingState {

    public OrderHeaderModel header;
    public List<OrderGoodsModel> items;
    public OrderFooterModel footer;

    @Override
    public List<OrderItemHolder> getVisibleItems() {
        itemHolders = new ArrayList<>(items);
        return super.getVisibleItems();
    }

    @Override
    public int getHiddenCount() {
        itemHolders = new ArrayList<>(items);
        return super.getHiddenCount();
    }

    public boolean isCountingDown() {
        return isCountdownActive();
    }

    /**
     * The goods rows shown while collapsed (getVisibleItems()).
     */
    public List<OrderItemHolder> getDisplayItems() {
        return getVisibleItems();
    }
}
