package cc.zenbefen.dongjia.ui.activity.order.ordermanager.event;

import android.os.Bundle;

import cc.zenbefen.dongjia.ordermanager.utils.OrderBundles;

/**
 * What the order channels carry, as OrderBundles writes it: the order id and whether the order
 * was deleted.
 */
public class OrderEventArgs {

    public static String getOrderId(Bundle data) {
        return OrderBundles.getOrderId(data);
    }

    public static boolean isRemoved(Bundle data) {
        return OrderBundles.isDelete(data);
    }
}
