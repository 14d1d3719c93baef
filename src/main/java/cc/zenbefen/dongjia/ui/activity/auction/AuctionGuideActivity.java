package cc.zenbefen.dongjia.ui.activity.auction;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;

/**
 * The auction guide: how bidding works, from the auction stages page.
 */
public class AuctionGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(WebUrls.getAllStageUrl());
    }
}
