package cc.zenbefen.dongjia.log.mark;

import android.app.Activity;

import cc.zenbefen.dongjia.rose.EventTracker;

/**
 * Page views of the older plain web screen: the url shown, then the page view under it.
 */
public class PageMarker {

    public static class Holder {
        public static final PageMarker INSTANCE = new PageMarker();
    }

    private String url;

    public void markUrl(String url) {
        this.url = url;
    }

    public void markPage(Activity activity) {
        EventTracker.setPageId("web");
        EventTracker.create().trackView().addProperty("url", url).send();
    }
}
