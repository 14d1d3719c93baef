package cc.zenbefen.dongjia.log.tracking.events.auction;

import android.content.Context;

import cc.zenbefen.dongjia.rose.EventTracker;

/**
 * Clicks in the older auction screens.
 */
public class ActionLogger {

    /**
     * A banner of the my-auction banner group was tapped; position is its index.
     */
    public static void logBannerClick(Context context, int position) {
        EventTracker.create().trackClick("auction_banner").addProperty("position", position).send();
    }
}
