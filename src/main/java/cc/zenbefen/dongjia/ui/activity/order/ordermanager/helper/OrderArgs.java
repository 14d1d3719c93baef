package cc.zenbefen.dongjia.ui.activity.order.ordermanager.helper;

import android.os.Bundle;

import cc.zenbefen.dongjia.ordermanager.utils.OrderBundles;

/**
 * What the order channels (40000 removed, 40008 updated) carry, as OrderBundles writes it: the
 * order id and whether the order was deleted.
 */
public class OrderArgs {

    public static String getOrderId(Bundle data) {
        return OrderBundles.getOrderId(data);
    }

    public static boolean shouldRemove(Bundle data) {
        return OrderBundles.isDelete(data);
    }
}
