package cc.zenbefen.dongjia.live;

import android.app.Activity;
import android.webkit.WebView;

import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.widget.WebVideoFrameContainer;

/**
 * Shows one live item's description page in this yard's detail web view. The video container is
 * where the page's videos go full screen.
 */
public class DescriptionLoader {

    private final Activity activity;
    private final WebView webView;
    private final WebVideoFrameContainer videoContainer;
    private final AuctionLive auctionLive;

    public DescriptionLoader(Activity activity, WebView webView, WebVideoFrameContainer videoContainer, AuctionLive auctionLive) {
        this.activity = activity;
        this.webView = webView;
        this.videoContainer = videoContainer;
        this.auctionLive = auctionLive;
    }

    /**
     * description is the item's html; images the item's pictures.
     */
    public void load(String description, String[] images) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null, description == null ? "" : description, "text/html", "utf-8", null);
    }
}
