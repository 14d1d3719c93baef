package cc.zenbefen.dongjia.ui.activity.order.ordermanager.util;

import cc.zenbefen.dongjia.ordermanager.utils.OrderBundles;

/**
 * Tells the order lists that an order changed (40008) or was deleted (40000).
 */
public class OrderChangeNotifier {

    /**
     * The buyer goes on to pay the order.
     */
    public static void notifyPaying(String orderId) {
        OrderBundles.sendOrderNotify(orderId);
    }

    public static void notifyChanged(String orderId, boolean deleted) {
        OrderBundles.sendOrderDelete(orderId, deleted);
    }
}
