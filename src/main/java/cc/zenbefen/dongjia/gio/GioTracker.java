package cc.zenbefen.dongjia.gio;

import android.content.Context;

import cc.zenbefen.dongjia.rose.EventTracker;

/**
 * Older tracking entry: an event or a page name goes out through the app's event tracker.
 */
public class GioTracker {

    public static void track(Context context, String event) {
        EventTracker.create()
                .setPageName(event)
                .send();
    }

    public static void trackPage(Object page, String pageName) {
        EventTracker.create()
                .setPageName(pageName)
                .send();
    }
}
