package cc.zenbefen.dongjia.log.tracking;

import android.app.Activity;

import cc.zenbefen.dongjia.rose.EventTracker;

/**
 * Page views of the older web screen: the url shown, then the page view under it.
 */
public class TrackingHelper {

    public static class Holder {
        public static final TrackingHelper INSTANCE = new TrackingHelper();
    }

    private String url;

    public void recordUrl(String url) {
        this.url = url;
    }

    public void recordPage(Activity activity) {
        EventTracker.setPageId("web");
        EventTracker.create().trackView().addProperty("url", url).send();
    }
}
