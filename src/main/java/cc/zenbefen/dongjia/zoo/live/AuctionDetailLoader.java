package cc.zenbefen.dongjia.zoo.live;

import android.app.Activity;

import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.mvp.WebViewHelper;
import cc.zenbefen.dongjia.widget.CustomWebView;
import cc.zenbefen.dongjia.widget.WebVideoFrameContainer;

/**
 * Shows one live item's description page in the detail web view; tapping a picture opens the
 * item's pictures. The video container is where the page's videos go full screen.
 */
public class AuctionDetailLoader {

    private final Activity activity;
    private final CustomWebView webView;
    private final WebVideoFrameContainer videoContainer;
    private final AuctionLive auctionLive;
    private final WebViewHelper webViewHelper = new WebViewHelper();

    public AuctionDetailLoader(Activity activity, CustomWebView webView, WebVideoFrameContainer videoContainer, AuctionLive auctionLive) {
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
        webViewHelper.setShowProgress(false);
        webViewHelper.setImages(images);
        webViewHelper.loadHtml(webView, description);
    }
}
