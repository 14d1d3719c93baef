/*
 * Sends a hanfu_share page event with the share platform as a property.
 */
package cc.zenbefen.dongjia.hanfu;

import android.app.Activity;

import cc.zenbefen.dongjia.rose.EventTracker;

/**
 * 汉服百科的分享统计
 */
public class AnalyticsTracker {

    public static void trackShare(Activity activity, int platform) {
        EventTracker.create()
                .setPageName("hanfu_share")
                .addProperty("platform", platform)
                .send();
    }
}
