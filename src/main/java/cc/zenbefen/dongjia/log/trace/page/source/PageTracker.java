/*
 * Keeps, in static fields shared by the whole process, the simple class name of the screen last
 * shown and of the context an entry was opened from, with that entry's id, for callers to read
 * back through the getters.
 */
package cc.zenbefen.dongjia.log.trace.page.source;

import android.app.Activity;
import android.content.Context;

/**
 * 页面来源追踪: the page being shown and the id of the entry the user opened from it.
 */
public class PageTracker {

    private static String page;
    private static String sourcePage;
    private static long sourceId;

    /**
     * Afterwards the getters return null, null and 0.
     */
    public static void reset() {
        page = null;
        sourcePage = null;
        sourceId = 0;
    }

    public static void track(Activity activity) {
        page = activity.getClass().getSimpleName();
    }

    /**
     * The name comes from the context's runtime class, so a non-activity context gives that
     * class's name rather than a screen's.
     */
    public static void trackSource(Context context, long id) {
        sourcePage = context.getClass().getSimpleName();
        sourceId = id;
    }

    public static String getPage() {
        return page;
    }

    public static String getSourcePage() {
        return sourcePage;
    }

    public static long getSourceId() {
        return sourceId;
    }
}
