/*
 * A web view listener that ignores title, page, error, prompt and share events and turns address
 * events into router navigations started from the held activity. An address index is looked up in
 * the list given to setUrls, while a type and URL pair goes straight to the router.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.web.view.fragment.WebViewListener;

import java.util.List;

public class RouterWebCallback implements WebViewListener {
    private Activity activity;
    private List<String> urls;

    private RouterWebCallback(Activity activity) {
        this.activity = activity;
    }

    public static RouterWebCallback of(Activity activity) {
        return new RouterWebCallback(activity);
    }

    public RouterWebCallback setUrls(List<String> urls) {
        this.urls = urls;
        return this;
    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void onTitleChanged2(String title) {

    }

    @Override
    public void onPageFinished2(WebView webView) {

    }

    @Override
    public boolean onPrompt(String message) {
        // Returning false leaves the prompt unhandled by this listener.
        return false;
    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void setShareVisible(boolean visible) {

    }

    @Override
    public void onShareRequested() {

    }

    @Override
    public void onAddressSelected(int position) {
        // Only positions below the list size navigate. A null or empty list does nothing. The
        // whole list is passed along with the chosen index.
        if (urls != null &&
                !urls.isEmpty() &&
                position < urls.size()) {
            Router.getInstance().routeIndexed(position, urls.toArray(new String[0])).navigate(activity);
        }
    }

    @Override
    public void onTypeAndAddress(int type, String url) {
        Router.getInstance().routeTyped(Integer.valueOf(type), url).navigate(activity);
    }
}
