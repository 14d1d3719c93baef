/*
 * Opens the search page from an activity. Both public entry points log a click event with position
 * "search" and then ask the router for the search destination, passing the same tab value and
 * differing only in the page value.
 */
package cc.zenbefen.dongjia.homepage.util;

import android.app.Activity;
import android.content.Intent;

import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.rose.EventTracker;

public class SearchNavigator {

    private static final int TAB_HOME    = 0x00000000;
    private static final int TAB_SECOND  = 0x00000001;
    private static final int TAB_THIRD   = 0x00000002;
    private static final int TAB_DEFAULT = 0x00000000;

    public static void openSearch(Activity activity) {
        openSearchPage(activity, TAB_HOME, TAB_SECOND);
    }

    public static void openSearchDefault(Activity activity) {
        openSearchPage(activity, TAB_HOME, TAB_DEFAULT);
    }

    private static void openSearchPage(Activity activity, int tab, int page) {
        // The event is sent before navigation, so a click is recorded even if the router call that
        // follows throws.
        EventTracker.create()
                .setPageName("click")
                .addProperty("position", "search")
                .send();
        // NEW_TASK together with CLEAR_TOP means that if the search activity already exists in the
        // task, the activities above it are finished rather than another copy being pushed on top.
        Router.getInstance()
                .search(null, tab, page)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(activity);
    }

}
