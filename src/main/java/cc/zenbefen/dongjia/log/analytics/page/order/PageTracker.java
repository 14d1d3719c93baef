package cc.zenbefen.dongjia.log.analytics.page.order;

import android.app.Activity;

import cc.zenbefen.dongjia.rose.EventTracker;

/**
 * Page view of the older buyer order detail, with its order id.
 */
public class PageTracker {

    private static String orderId;

    public static void setOrderId(String id) {
        orderId = id;
    }

    public static void bindPage(Activity activity) {
        EventTracker.setPageId("order_detail_" + orderId);
        EventTracker.create().trackView().send();
    }
}
