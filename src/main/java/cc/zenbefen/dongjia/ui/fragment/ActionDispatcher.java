package cc.zenbefen.dongjia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cc.zenbefen.dongjia.ui.activity.WebExActivity;
import cc.zenbefen.dongjia.widget.CustomWebView;

/**
 * Action 1015 of the older web pages: opens the page's address (djaddr) in a new web page, then
 * tells the page (success callback, or fail when there is no address).
 */
public class ActionDispatcher {

    private static final ActionDispatcher instance = new ActionDispatcher();

    public static ActionDispatcher getInstance() {
        return instance;
    }

    public void dispatch(Uri uri, String addr, Activity source, String success, String fail, CustomWebView webView) {
        if (addr == null || addr.length() == 0) {
            webView.loadUrl("javascript: " + fail + "()");
            return;
        }
        source.startActivity(new Intent(source, WebExActivity.class).putExtra(WebExActivity.URL_KEY, addr));
        webView.loadUrl("javascript: " + success + "()");
    }
}
