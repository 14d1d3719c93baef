package cc.zenbefen.dongjia.ui.activity.order.ordermanager.util;

import android.os.Bundle;

import cc.zenbefen.dongjia.ordermanager.utils.OrderBundles;

/**
 * What the order channel 40000 carries, as OrderBundles writes it.
 */
public class OrderEventUtil {

    public static String getOrderId(Bundle bundle) {
        return OrderBundles.getOrderId(bundle);
    }

    public static boolean isDeleted(Bundle bundle) {
        return OrderBundles.isDelete(bundle);
    }
}
