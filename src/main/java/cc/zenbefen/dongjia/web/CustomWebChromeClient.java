/*
 * Adapts the X5 engine's chrome callbacks for a page host. Fullscreen custom views are placed
 * inside the given container rather than over the whole screen. Page titles are shortened and
 * forwarded, and JavaScript prompts are confirmed and then handed to the callback. The container
 * and the two custom-view fields are shared state, and showing a new custom view first hides any
 * current one, so the container holds at most one.
 */
package cc.zenbefen.dongjia.web;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class CustomWebChromeClient extends WebChromeClient {
    private final ViewGroup container;

    /**
     * Set together in onShowCustomView and cleared together in onHideCustomView; a non-null
     * callback marks that a custom view is currently attached.
     */
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private final ChromeCallback callback;

    public CustomWebChromeClient(ViewGroup container, ChromeCallback callback) {
        this.container = container;
        this.callback = callback;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsAlert(webView, url, message, jsResult);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (container == null) {
            return;
        }

        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        if (customView != null) {
            container.removeView(customView);
            customView = null;
        }
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (container == null) {
            return;
        }
        // Hiding first removes the earlier view from the container and tells its callback it was
        // hidden before the new one is added.
        if (customViewCallback != null) {
            onHideCustomView();
        }

        //限制内容内全屏
        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(view, vlp);

        customView = view;
        customViewCallback = callback;
    }

    @Override
    public void onReceivedTitle(WebView webView, String pageTitle) {
        super.onReceivedTitle(webView, pageTitle);
        if (TextUtils.isEmpty(pageTitle)) {
            return;
        }

        String title = pageTitle;
        // Titles longer than 10 characters become their first 9 characters plus "...", so a
        // 15-character title is shown as 12 characters; a 10-character title passes unchanged.
        if (title.length() > 10) {
            title = title.substring(0, 9) + "...";
        }
        callback.onTitleChanged(title);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        // The page's prompt call is resolved before the message is passed on, so it returns
        // whatever the callback does; the callback's boolean tells the engine whether the prompt
        // was handled.
        jsPromptResult.confirm();
        return callback.onPrompt(message);
    }

    public interface ChromeCallback {
        void onTitleChanged(String title);
        boolean onPrompt(String message);
    }
}
