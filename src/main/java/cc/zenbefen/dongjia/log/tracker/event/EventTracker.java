package cc.zenbefen.dongjia.log.tracker.event;

import android.app.Activity;

import cc.zenbefen.dongjia.log.event.LogHub;

/**
 * Click events of the older account screens, sent through LogHub.
 */
public class EventTracker {

    public static void trackBack(Activity activity) {
        LogHub.PageView.INSTANCE.trackBack(activity);
    }
}
