package cc.zenbefen.dongjia.ui.activity.order.ordermanager.helper;

import java.util.List;

import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;

/**
 * The sale type of an order, read from its first work (-1 for an order without works).
 */
public class OrderItemsHelper {

    public static int getSaleType(List<OrderItems> items) {
        if (items == null || items.isEmpty()) {
            return -1;
        }
        return items.get(0).getSaleType();
    }
}
