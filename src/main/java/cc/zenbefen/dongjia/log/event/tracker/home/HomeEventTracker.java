package cc.zenbefen.dongjia.log.event.tracker.home;

import android.content.Context;

import cc.zenbefen.dongjia.rose.EventTracker;

/**
 * Clicks on the older home tabs (craftsmen, special topics): one click event each, with the
 * row position and the item's id.
 */
public class HomeEventTracker {

    public static void trackRecommendMainClick(Context context, int position, Object id) {
        EventTracker.create().trackClick("home_recommend_main").addProperty("position", position)
                .addProperty("id", id).send();
    }

    public static void trackRecommendOtherClick(Context context, int position, Object id) {
        EventTracker.create().trackClick("home_recommend_other").addProperty("position", position)
                .addProperty("id", id).send();
    }

    public static void trackItemClick(Context context, int position, Object id) {
        EventTracker.create().trackClick("home_item").addProperty("position", position)
                .addProperty("id", id).send();
    }
}
