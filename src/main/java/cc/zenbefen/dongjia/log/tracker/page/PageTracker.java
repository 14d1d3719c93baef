package cc.zenbefen.dongjia.log.tracker.page;

import android.app.Activity;

import cc.zenbefen.dongjia.log.event.LogHub;

/**
 * Page events of the older account screens, sent through LogHub.
 */
public class PageTracker {

    /**
     * A page view of the screen, named after its class.
     */
    public static void startPage(Activity activity) {
        LogHub.PageView.INSTANCE.track(activity);
    }

    /**
     * Page views are sent when the page starts, so its end has nothing left to send.
     */
    public static void endPage() {
    }

    public static void trackCodeSent(Activity activity) {
        LogHub.SmsCode.INSTANCE.onCodeSent(activity);
    }
}
