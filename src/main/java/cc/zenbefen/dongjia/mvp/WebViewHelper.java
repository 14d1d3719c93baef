package cc.zenbefen.dongjia.mvp;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.JavascriptInterface;

import cc.zenbefen.dongjia.lib.router.Router;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows an HTML detail page in an X5 WebView. A tap on the page's n-th picture opens the picture
 * preview at n over the pictures set through setImages.
 */
public class WebViewHelper {

    private static final String JS_NAME = "imageListener";

    private boolean showProgress = true;

    private String[] images = new String[]{};

    /**
     * With progress shown, the WebView stays invisible until the page has loaded.
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setImages(String[] images) {
        this.images = images == null ? new String[]{} : images;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void loadHtml(final WebView webView, String html) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new ImageListener(webView), JS_NAME);
        if (showProgress) {
            webView.setVisibility(View.INVISIBLE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.setVisibility(View.VISIBLE);
                // Each picture reports its index when tapped.
                view.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                        + "for(var i=0;i<imgs.length;i++){(function(n){imgs[n].onclick=function(){"
                        + "window." + JS_NAME + ".openImage(n);};})(i);}})()");
            }
        });
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }

    private class ImageListener {
        private final WebView webView;

        ImageListener(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void openImage(final int index) {
            if (index < 0 || index >= images.length) {
                return;
            }
            webView.post(() -> Router.getInstance().toImagePreview(index, images).navigate(webView.getContext()));
        }
    }
}
