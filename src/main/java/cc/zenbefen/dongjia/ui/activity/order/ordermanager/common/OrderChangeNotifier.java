package cc.zenbefen.dongjia.ui.activity.order.ordermanager.common;

import cc.zenbefen.dongjia.ordermanager.utils.OrderBundles;

/**
 * Tells the order lists (channel 40000) that an order changed or was deleted.
 */
public class OrderChangeNotifier {

    public static void notifyDeleted(String orderId, boolean deleted) {
        OrderBundles.sendOrderDelete(orderId, deleted);
    }
}
