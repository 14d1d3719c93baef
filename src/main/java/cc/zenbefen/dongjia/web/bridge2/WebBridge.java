/*
 * Defines the contract for a ViewModel that links one WebView to native code. Hosts bind the view,
 * forward prompt strings from page script, observe two event streams (UI changes and messages
 * meant for the page) and report resume and pause. onJSAction is marked so page script can call it
 * directly.
 */
package cc.zenbefen.dongjia.web.bridge2;

import android.webkit.JavascriptInterface;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.web.page.WebPageState;

import com.tencent.smtt.sdk.WebView;

public abstract class WebBridge extends DisposableViewModel {

    public abstract void bindWebView(WebView webView);

    /**
     * Receives the raw prompt text from page script; the returned flag tells the caller whether
     * the prompt was consumed.
     */
    public abstract boolean onJsPrompt(WebView webView, String jsPrompt);

    public abstract void dispatchEvent(WebPageState pageState);

    public abstract CallbackLiveData<WebPageState> getUiEvents();

    public abstract CallbackLiveData<WebPageState> getJsEvents();

    public abstract void onHostResume();

    public abstract void onHostPause();

    @JavascriptInterface
    public abstract void onJSAction(String action);
}
