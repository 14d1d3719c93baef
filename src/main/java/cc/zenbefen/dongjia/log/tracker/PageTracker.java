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

    /**
     * The older similar-works page: its work id, page view and work taps.
     */
    public static class SimilarWorks {

        public static class Events {

            private static Long itemId;

            public static void trackItemId(Long id) {
                itemId = id;
            }

            public static void trackPageView(Activity activity) {
                EventTracker.setPageId("similar_product_" + itemId);
                EventTracker.create().trackView().send();
            }

            public static void trackItemClick(android.content.Context context, long clickId) {
                EventTracker.create().setPageName("click").addProperty("click_id", clickId).send();
            }
        }
    }

    /**
     * The older pay result page's view, with whether it follows an instalment and the settlement.
     */
    public static class PayResult {
        public static final PayResult INSTANCE = new PayResult();

        public void trackPageView(boolean step, String balanceId) {
            EventTracker.setPageId(step ? "steppaysucc" : "paysucc");
            EventTracker.create().trackView().addProperty("balance_id", balanceId).send();
        }
    }
}
