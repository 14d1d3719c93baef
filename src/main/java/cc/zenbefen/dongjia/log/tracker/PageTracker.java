package cc.zenbefen.dongjia.log.tracker;

import android.app.Activity;

import cc.zenbefen.dongjia.rose.EventTracker;

/**
 * Page events of the older screens, sent through the app's event tracker.
 */
public class PageTracker {

    /**
     * The category search: its page view (with the category), list positions and goods taps.
     */
    public static class Search {
        public static final Search INSTANCE = new Search();

        private String categoryId;

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void trackPage(Activity activity) {
            EventTracker.create()
                    .setPageName("search.category")
                    .addProperty("category_id", categoryId)
                    .send();
        }

        public void trackPosition(Activity activity, String position) {
            EventTracker.create()
                    .setPageName("search.category")
                    .addProperty("category_id", categoryId)
                    .addProperty("pos", position)
                    .send();
        }

        public void trackProductClick(Activity activity, String itemId) {
            EventTracker.create()
                    .setPageName("click")
                    .addProperty("category_id", categoryId)
                    .addProperty("item_id", itemId)
                    .send();
        }
    }
}
