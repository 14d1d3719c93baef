/*
 * Forwards a banner tap to UserTracker as a poster click, keyed by item id.
 */
package cc.zenbefen.dongjia.user.trace;

import cc.zenbefen.dongjia.user.track.UserTracker;

/**
 * 旧匠人主页的埋点
 */
public class UserTraceUtil {

    /**
     * 店铺横幅（海报）被点，itemId 是它链接的商品
     */
    public static void trackBannerClick(long itemId) {
        UserTracker.trackPosterClick(itemId);
    }
}
