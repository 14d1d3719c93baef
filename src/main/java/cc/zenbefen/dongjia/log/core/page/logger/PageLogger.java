package cc.zenbefen.dongjia.log.core.page.logger;

import android.app.Activity;

import cc.zenbefen.dongjia.rose.EventTracker;

/**
 * Page-view log of the older screens. prepare() clears the page id left by the previous screen;
 * log() names the shown screen after its class and sends one page view.
 */
public class PageLogger {

    public static void prepare() {
        EventTracker.setPageId(null);
    }

    public static void log(Activity activity) {
        EventTracker.setPageId(activity.getClass().getSimpleName());
        EventTracker.create().trackView().send();
    }
}
