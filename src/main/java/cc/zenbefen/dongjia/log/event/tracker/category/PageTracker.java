package cc.zenbefen.dongjia.log.event.tracker.category;

import android.content.Context;

import cc.zenbefen.dongjia.rose.EventTracker;

/**
 * Events of the choose-category page: back, submit, and leaving the page.
 */
public class PageTracker {

    private static final String PAGE = "choose_category";

    public static void trackBack(Context context) {
        EventTracker.create().trackClick(PAGE + "_back").send();
    }

    public static void trackSubmit(Context context) {
        EventTracker.create().trackClick(PAGE + "_submit").send();
    }

    /**
     * Sets this page as the current page again before its leave event.
     */
    public static void reset() {
        EventTracker.setPageId(PAGE);
    }

    public static void trackPageLeave(Context context) {
        EventTracker.create().setPageName("leave").send();
    }
}
