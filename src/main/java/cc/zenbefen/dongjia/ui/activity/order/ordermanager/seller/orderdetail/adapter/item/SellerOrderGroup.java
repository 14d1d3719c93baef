package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.adapter.item;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItemPage;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderListSnapshot;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderPager;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderRemainInfo;

/**
 * One order of the older seller list: its header, goods and footer rows (the current OrderPager
 * under the older screen's names).
 */
public class SellerOrderGroup extends OrderPager {

    public SellerOrderGroup(ListOrderDetail detail) {
        super(detail);
    }

    public ListOrderDetail getDetail() {
        return getOrderList();
    }

    public void setHeader(OrderListSnapshot header) {
        setSnapshot(header);
    }

    public OrderListSnapshot getHeader() {
        return getSnapshot();
    }

    public void setSubItems(List<? extends OrderItemPage> subItems) {
        setItems(new ArrayList<>(subItems));
    }

    /**
     * The goods rows shown: all when expanded, otherwise the first page.
     */
    public List<OrderItemPage> getSubItems() {
        return getVisibleItems();
    }

    public void setFooter(OrderRemainInfo footer) {
        setRemainInfo(footer);
    }

    public OrderRemainInfo getFooter() {
        return getRemainInfo();
    }

    public void setExpanded(boolean expanded) {
        setShowAll(expanded);
    }
}
