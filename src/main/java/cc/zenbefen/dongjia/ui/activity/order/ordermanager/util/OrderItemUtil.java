package cc.zenbefen.dongjia.ui.activity.order.ordermanager.util;

import java.util.List;

import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.helper.OrderItemsHelper;

/**
 * The sale type of an order, read from its first work.
 */
public class OrderItemUtil {

    public static int getSaleType(List<OrderItems> items) {
        return OrderItemsHelper.getSaleType(items);
    }
}
