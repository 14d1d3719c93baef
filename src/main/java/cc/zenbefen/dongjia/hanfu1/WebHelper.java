/*
 * Sets up a CustomWebView with the com.tencent.smtt client classes, turns on JavaScript and loads
 * the URL. Page titles go to HanfuWebActivity when the view's context is that activity, and share
 * sends a URL through the system chooser from the application context.
 */
package cc.zenbefen.dongjia.hanfu1;

import android.content.Context;
import android.content.Intent;

import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.widget.CustomWebView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 汉服百科网页: 加载页面, 页面标题交给所在的 {@link HanfuWebActivity}; 分享页面链接
 */
class WebHelper {

    static void load(CustomWebView webView, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The view's context must be the activity itself; a wrapped context fails the
                // instanceof check, and the title is dropped.
                Context context = view.getContext();
                if (context instanceof HanfuWebActivity) {
                    ((HanfuWebActivity) context).setTitle(title);
                }
            }
        });
        // A null URL leaves the page blank, but the settings and clients are still set.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    static void share(String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // A null title lets the chooser show its default heading.
        Intent chooser = Intent.createChooser(intent, null);
        // The application context has no task, so NEW_TASK is needed to start the chooser from it.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getApplication().startActivity(chooser);
    }
}
