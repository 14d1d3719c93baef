/*
 * Sends share clicks and goods-detail page views through the rose EventTracker, using one static
 * instance per class. getSource returns the page id currently set on EventTracker, which callers
 * can pass as a share's source. ItemTracker.track replaces that page id with goods.detail, so a
 * source read after it returns goods.detail.
 */
package cc.zenbefen.dongjia.log.track;

import android.content.Context;

import cc.zenbefen.dongjia.rose.EventTracker;

/**
 * Tracking of the older goods detail: shares by channel, and the goods page view. The source is
 * the page the events are sent under.
 */
public class TrackManager {

    private static final TrackManager instance = new TrackManager();

    public static TrackManager getInstance() {
        return instance;
    }

    public String getSource() {
        return EventTracker.getPageId();
    }

    public static class ShareTracker {
        public static final ShareTracker INSTANCE = new ShareTracker();

        /**
         * Builds the event name from the channel: onWeixinCircle sends the click
         * share_weixin_circle with the given source as a property. None of the public methods uses
         * its context.
         */
        private void share(String channel, String source) {
            EventTracker.create().trackClick("share_" + channel).addProperty("source", source).send();
        }

        public void onWeixin(Context context, String source) {
            share("weixin", source);
        }

        public void onWeixinCircle(Context context, String source) {
            share("weixin_circle", source);
        }

        public void onQQ(Context context, String source) {
            share("qq", source);
        }

        public void onQzone(Context context, String source) {
            share("qzone", source);
        }

        public void onSina(Context context, String source) {
            share("sina", source);
        }
    }

    public static class ItemTracker {
        public static final ItemTracker INSTANCE = new ItemTracker();

        /**
         * Held on the shared INSTANCE, so setItemId must come before track. Until it is called,
         * the view carries null, and later views reuse the last id set.
         */
        private String itemId;

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void track(Context context) {
            // Set before the view is created, and left set afterwards for any event that follows.
            EventTracker.setPageId("goods.detail");
            EventTracker.create().trackView().addProperty("itemId", itemId).send();
        }
    }
}
