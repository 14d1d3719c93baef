/*
 * Builds Bundles that carry an order id, and for two of the senders a delete flag, and posts them
 * through PortalManager under fixed event codes. The two getters read the same keys back on the
 * receiving side. sendOrderDelete and sendOrderModify fill identical keys and differ only in their
 * code, 40000 against 40001.
 */
package cc.zenbefen.dongjia.ordermanager.utils;

import android.os.Bundle;

import cc.zenbefen.dongjia.portal.PortalManager;

public class OrderBundles {

    public static final String ORDER_ID_KEY = "orderId";

    public static final String IS_DELETE_KEY = "isDelete";

    public static String getOrderId(Bundle bundle) {
        return bundle.getString(ORDER_ID_KEY);
    }

    public static boolean isDelete(Bundle bundle) {
        // A Bundle without the flag, such as one from sendOrderNotify, reads as false.
        return bundle.getBoolean(IS_DELETE_KEY, false);
    }

    public static void sendOrderDelete(String orderId, boolean delete) {
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_ID_KEY, orderId);
        bundle.putBoolean(IS_DELETE_KEY, delete);
        PortalManager.getInstance().post(40000, bundle);
    }

    public static void sendOrderNotify(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_ID_KEY, orderId);
        // No delete flag is added here, so isDelete on this Bundle returns its default of false.
        PortalManager.getInstance().post(40008, bundle);
    }


    public static void sendOrderModify(String orderId, boolean delete) {
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_ID_KEY, orderId);
        bundle.putBoolean(IS_DELETE_KEY, delete);
        PortalManager.getInstance().post(40001, bundle);
    }
}
