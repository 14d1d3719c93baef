package cc.zenbefen.dongjia.ui.activity.order.ordermanager.common;

import java.util.List;

import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.ordermanager.utils.OrderRefundUtils;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.helper.OrderItemsHelper;

/**
 * Facts about an order's works: its sale type (the first work's) and whether shipping waits on a
 * pending refund.
 */
public class OrderItemUtils {

    public static int getSaleType(List<OrderItems> items) {
        return OrderItemsHelper.getSaleType(items);
    }

    public static boolean isShipDisabled(List<OrderItems> items) {
        return OrderRefundUtils.hasPendingRefund(items);
    }
}
