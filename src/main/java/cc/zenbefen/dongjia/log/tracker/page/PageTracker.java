package cc.zenbefen.dongjia.log.tracker.page;

import android.app.Activity;

import cc.zenbefen.dongjia.log.event.LogHub;

/**
 * Page events of the older account screens, sent through LogHub.
 */
public class PageTracker {

    /** The older category page reaches its events through this instance. */
    public static final PageTracker instance = new PageTracker();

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

    /**
     * Category page: a page view each time the page resumes.
     */
    public void trackResume() {
        cc.zenbefen.dongjia.rose.EventTracker.create().trackView().send();
    }

    public void trackCategoryView(Activity activity, Long categoryId) {
        cc.zenbefen.dongjia.rose.EventTracker.create().trackClick("category_view")
                .addProperty("category_id", categoryId).send();
    }

    public void trackCategoryOpen(Activity activity, int position, String value) {
        cc.zenbefen.dongjia.rose.EventTracker.create().trackClick("category_open")
                .addProperty("position", position).addProperty("value", value).send();
    }

    public void trackCategoryClose(Activity activity, int position, String value) {
        cc.zenbefen.dongjia.rose.EventTracker.create().trackClick("category_close")
                .addProperty("position", position).addProperty("value", value).send();
    }

    public void trackFeaturedClick(Activity activity) {
        cc.zenbefen.dongjia.rose.EventTracker.create().trackClick("category_featured").send();
    }

    public void trackChildCategoryClick(Activity activity) {
        cc.zenbefen.dongjia.rose.EventTracker.create().trackClick("category_child").send();
    }
}
