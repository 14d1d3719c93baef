/*
 * A Fragment that drives a WebView handed to newInstance. onCreate builds a JsBridge and
 * subscribes to its events, records the view's parent, then sets up settings, user agent and
 * clients. Bridge JS events return to the page as javascript: calls built by dispatchEvent and
 * sendJsMessage. Bridge UI events and client callbacks go to the optional WebViewListener.
 * requestUrl and requestData push strings into two CallbackLiveData fields whose observers do the
 * actual load. The lifecycle methods pass resume and pause to both the bridge and the view, and
 * onDestroy destroys the view.
 */
package cc.zenbefen.dongjia.web.view.fragment;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.web.CustomWebChromeClient;
import cc.zenbefen.dongjia.web.CustomWebViewClient;
import cc.zenbefen.dongjia.web.WebUtils;
import cc.zenbefen.dongjia.web.bridge2.JsBridge;
import cc.zenbefen.dongjia.web.bridge2.WebBridge;
import cc.zenbefen.dongjia.web.page.WebPageState;
import cc.zenbefen.dongjia.web.widgets.DongJiaWebView;
import cc.zenbefen.dongjia.web.widgets.WebScrollListener;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;

public class WebViewManagerX extends Fragment {
    private static final String TAG = "WebViewFragmentX";
    /**
     * Set only by newInstance, not through arguments, so a fragment the system recreates has it
     * null; every method below that touches the view checks for that.
     */
    private WebView webView;
    /**
     * Captured in attachWebView and given to CustomWebChromeClient in configureWebView; stays null
     * when the view had no ViewGroup parent at onCreate.
     */
    private ViewGroup parentView;
    /**
     * Holds URL requests until the observer registered in observeLiveData loads them.
     */
    private CallbackLiveData<String> urlRequests = new CallbackLiveData<>();
    private CallbackLiveData<String> dataRequests = new CallbackLiveData<>();
    private WebBridge presenter;
    /**
     * May still be null when configureWebView runs; setScrollListener reapplies it to the view at
     * any later time.
     */
    private WebScrollListener scrollListener;
    private WebViewListener listener;

    /**
     * The view is stored in a plain field, so it does not survive fragment recreation the way
     * arguments would.
     */
    public static WebViewManagerX newInstance(WebView webView) {
        WebViewManagerX fragment = new WebViewManagerX();
        fragment.webView = webView;
        return fragment;
    }

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        // The view resumes before the bridge, and onPause reverses the order, pausing the bridge
        // before the view.
        presenter.onHostResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onHostPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: observeLiveData creates the presenter, and attachWebView must set
        // parentView before configureWebView builds the Chrome client with it.
        observeLiveData();
        attachWebView();
        configureWebView();

    }

    protected void observeLiveData() {
        try {
            // A failure while building or binding the bridge is only printed, so the URL and HTML
            // observers below are still registered.
            presenter = new JsBridge(getActivity());
            // Each event from the page's JS side is answered by calling back into the page through
            // dispatchEvent.
            presenter.getJsEvents().observeNonNull(this, new NonNullObserver<WebPageState>() {
                @Override
                public void onValue(WebPageState event) {
                    dispatchEvent(webView, event);
                }
            });
            presenter.bindWebView(webView);
            // 页面 UI 事件：showShareBtn、1003
            presenter.getUiEvents().observeNonNull(this, new NonNullObserver<WebPageState>() {
                @Override
                public void onValue(WebPageState event) {
                    if (listener == null) {
                        return;
                    }

                    Log.d(TAG, "web#onUIEvent :" + event.getIcon());
                    // The icon field carries the command. For "1003" the name is the flag: null,
                    // "", "0" or "null" hide the share button, and any other value, such as "1",
                    // shows it.
                    if ("showShareBtn".equals(event.getIcon())) {
                        listener.onShareRequested();
                    } else if ("1003".equals(event.getIcon())) {
                        if (event.getName() == null || "0".equals(event.getName()) ||
                                "".equals(event.getName()) || "null".equals(event.getName())) {
                            listener.setShareVisible(false);
                        } else {
                            listener.setShareVisible(true);
                        }

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        urlRequests.observeNonNull(this, new NonNullObserver<String>() {
            @Override
            public void onValue(String s) {
                // http and https URLs are decoded only when wholly encoded, then get a "djt"
                // parameter with the current millis, so asking twice for the same page gives two
                // different URLs. Other schemes load unchanged.
                if (s.startsWith("http")) {
                    s = Uri.parse(s.contains("://") ? s : Uri.decode(s))
                            .buildUpon().appendQueryParameter("djt",
                                    String.valueOf(System.currentTimeMillis())).build().toString();
                }
                Log.d(TAG, "web#request:" + s);
                // The request is logged even when there is no view to load it into.
                if (webView == null) {
                    return;
                }
                webView.loadUrl(s);
            }
        });
        dataRequests.observeNonNull(this, new NonNullObserver<String>() {
            @Override
            public void onValue(String s) {
                // Relative links in the HTML resolve against ServerUrls.wxWebUrl.
                if (webView == null) {
                    return;
                }
                webView.loadDataWithBaseURL(ServerUrls.wxWebUrl, s, "text/html", "utf-8", null);
            }
        });
    }

    protected void attachWebView() {
        if (webView == null) {
            return;
        }

        // The instanceof test also rejects null, so parentView keeps its previous value when the
        // view is detached.
        ViewParent vp = webView.getParent();
        if (vp != null && vp instanceof ViewGroup) {
            parentView = (ViewGroup) vp;
        }

        WebUtils.bindLongClickSave(webView, getActivity());
    }

    protected void configureWebView() {
        if (webView == null) {
            return;
        }
        // JavaScript must be on for the bridge's prompt and evaluateJavascript traffic; zoom stays
        // possible by gesture while built-in controls are hidden.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // 取消滚动条
        IX5WebViewExtension ix5 = webView.getX5WebViewExtension();
        // A non-null X5 extension means the X5 kernel is active, and its scroll bar is switched
        // off there; otherwise the view's own setting is used.
        if (ix5 != null) {
            ix5.setVerticalScrollBarEnabled(false);
        } else {
            webView.setVerticalScrollBarEnabled(false);
        }
        //移除js接口 , 防止添加任意js接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        String ua = webView.getSettings().getUserAgentString();
        // String.format with no arguments returns the literal unchanged, so the marker is simply
        // appended to the agent the kernel reports.
        String djUa  = ua+String.format(";DJbrowser-6.0.5");
        webView.getSettings().setUserAgent(djUa);

        // setMixedContentMode exists only from Lollipop, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        enableDebugging();
        // Webview 滚动事件传递到业务方
        if (webView instanceof DongJiaWebView) {
            ((DongJiaWebView) webView).setOnCustomScrollChangeListener(scrollListener);
        }

        // Each callback reads listener when it fires, so setListener may be called after onCreate
        // and still receive later events.
        webView.setWebViewClient(new CustomWebViewClient(new CustomWebViewClient.WebClientCallback() {
            @Override
            public void onPageFinished2(WebView view) {
                if (listener != null) {
                    listener.onPageFinished2(view);
                }
            }

            @Override
            public void onAddressSelected(int requestCode) {
                if (listener != null) {
                    listener.onAddressSelected(requestCode);
                }
            }

            @Override
            public void onError(String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }

            @Override
            public void onTypeAndAddress(int requestCode, String objectAs64) {
                if (listener != null) {
                    listener.onTypeAndAddress(requestCode, objectAs64);
                }
            }
        }));
        // Prompts from the page go to the bridge through onJsPrompt, and its return value goes
        // back to the Chrome client.
        webView.setWebChromeClient(new CustomWebChromeClient(parentView, new CustomWebChromeClient.ChromeCallback() {
            @Override
            public boolean onPrompt(String cmd) {
                return onJsPrompt(cmd);
            }

            @Override
            public void onTitleChanged(String title) {
                if (listener != null) {
                    listener.onTitleChanged(title);
                }
            }
        }));

    }


    @Override
    public void onDestroy() {
        // The view is destroyed before super.onDestroy.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * For a FlaggedPageState the path names the JS function and the flag becomes "1" or "0"; for
     * other states the URL names the function and the result is the content. In both cases the
     * title is the first argument.
     */
    private void dispatchEvent(WebView webView, WebPageState event) {
        if (event instanceof WebPageState.FlaggedPageState) {
            sendJsMessage(webView, event.getTitle(), event.getPath(), ((WebPageState.FlaggedPageState) event).getFlag() ? "1" : "0");
        } else {
            sendJsMessage(webView, event.getTitle(), event.getUrl(), event.getResult());
        }
    }

    private void sendJsMessage(WebView wv, String trackingId, String path, String content) {
        if ("webinject".equals(path)) {
            return;
        }
        if (content != null)
            try {
                content = Uri.encode(content, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        String js = "javascript:" + path + "('" + escapeJsString(trackingId) + "','" + escapeJsString(content) + "');";
        Log.d(TAG, "web#sendMessage: " + js);
        wv.evaluateJavascript(js, null);
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c < 0x20
                    || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Without a bridge it returns true and no bridge sees the command.
     */
    private boolean onJsPrompt(String cmd) {

        if (presenter != null) {
            Log.d(TAG, "web#onJsPromot: " + cmd);
            return presenter.onJsPrompt(webView, cmd);
        } else {
            return true;
        }
    }

    /**
     * Debug builds only: the static setWebContentsDebuggingEnabled(boolean) is looked up on the X5
     * WebView by reflection and invoked with a null receiver; any failure, including a missing
     * method, is printed and ignored.
     */
    private void enableDebugging() {
        if (AppContext.isDebug()) {
            try {
                Method e = WebView.class.getMethod("setWebContents" + "DebuggingEnabled", Boolean.TYPE);
                e.invoke(null, Boolean.valueOf(true));
                Log.d(TAG, "web#setupDebug: true");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works before or after onCreate: it is stored for configureWebView and applied right away
     * when a DongJiaWebView is already present.
     */
    public void setScrollListener(WebScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        if (webView != null && webView instanceof DongJiaWebView) {
            ((DongJiaWebView) webView).setOnCustomScrollChangeListener(this.scrollListener);
        }
    }

    /**
     * The observers registered in onCreate do the load, with a null check on the view.
     */
    public void requestData(String data) {
        dataRequests.setValue(data);
    }
    public void requestUrl(String url) {
        urlRequests.setValue(url);
    }
}
