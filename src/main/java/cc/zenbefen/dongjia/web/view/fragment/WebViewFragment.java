/*
 * Hosts a page in a custom WebView and wires it to a JsBridge. initWebView configures settings and
 * the view and chrome clients. bindViewModel creates the bridge and observes its two streams: JS
 * events are turned into evaluateJavascript calls, and UI events become WebViewListener callbacks.
 * URLs and HTML passed to setUrl and setHtmlData travel through CallbackLiveData and are loaded by
 * observers registered in bindViewModel. Prompts from page script reach the bridge through the
 * chrome client's onPrompt.
 */
package cc.zenbefen.dongjia.web.view.fragment;

import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Method;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.web.CustomWebChromeClient;
import cc.zenbefen.dongjia.web.CustomWebViewClient;
import cc.zenbefen.dongjia.web.R;
import cc.zenbefen.dongjia.web.WebUtils;
import cc.zenbefen.dongjia.web.bridge2.JsBridge;
import cc.zenbefen.dongjia.web.bridge2.WebBridge;
import cc.zenbefen.dongjia.web.page.WebPageState;
import cc.zenbefen.dongjia.web.widgets.DongJiaWebView;
import cc.zenbefen.dongjia.web.widgets.WebScrollListener;

import com.tencent.smtt.sdk.WebView;

@Deprecated
public class WebViewFragment extends BaseFragment{
    private static final String TAG = "WebViewManagerFragment";

    private DongJiaWebView webView;
    private ViewGroup webContent;

    /**
     * Values pushed by setUrl and setHtmlData are loaded only by the observers registered in
     * bindViewModel.
     */
    private CallbackLiveData<String> urlData = new CallbackLiveData<>();
    private CallbackLiveData<String> htmlData = new CallbackLiveData<>();

    /**
     * Stays null if building the bridge throws; onJsPrompt then treats every prompt as handled.
     */
    private WebBridge bridge;

    private WebScrollListener scrollListener;
    private WebViewListener listener;

    public static WebViewFragment newInstance() {
        WebViewFragment fragment = new WebViewFragment();

        return fragment;
    }

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.web_layout_fragment_webview;
    }

    public boolean isRefreshable() {
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        bridge.onHostResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bridge.onHostPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void bindViews(View root) {
        webView = root.findViewById(R.id.webview);
        webContent = root.findViewById(R.id.web_content);
        WebUtils.bindLongClickSave(webView, getActivity());
    }

    @Override
    protected void bindViewModel(ViewModelProvider factory) {
        try {
            // Everything up to the catch shares one try, so a failure here still lets the URL and
            // HTML observers below be registered.
            bridge = new JsBridge(getHostActivity());
            bridge.getJsEvents().observeNonNull(this, new NonNullObserver<WebPageState>() {
                @Override
                public void onValue(@NonNull WebPageState pageState) {
                    sendEventToJs(webView, pageState);
                }
            });
            // Passes whatever webView holds, so bindViews must have assigned it beforehand.
            bridge.bindWebView(webView);
            bridge.getUiEvents().observeNonNull(this, new NonNullObserver<WebPageState>() {
                @Override
                public void onValue(@NonNull WebPageState pageState) {
                    if(listener == null)
                        return;

                    Log.d(TAG, "web#onUIEvent :" + pageState.getIcon());
                    // The page state's icon acts as a command key and its name as the argument;
                    // icons other than the three checked are ignored.
                    if("showShareBtn".equals(pageState.getIcon())){
                        listener.onShareRequested();
                    } else if("1003".equals(pageState.getIcon())){
                        // Any name except null, "", "0" or "null" shows share: "1" shows it, "0"
                        // hides it.
                        if(pageState.getName() != null
                                && !"0".equals(pageState.getName()) && !"".equals(pageState.getName())
                                && !"null".equals(pageState.getName())) {
                            listener.setShareVisible(true);
                        } else {
                            listener.setShareVisible(false);
                        }
                    } else if("setToolbar".equals(pageState.getIcon())){
                        listener.onTitleChanged2(pageState.getName());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        urlData.observeNonNull(this, new NonNullObserver<String>() {
            @Override
            public void onValue(@NonNull String request) {
                // Only strings starting with "http" are rewritten; other schemes are loaded
                // unchanged.
                if (request.startsWith("http")) {
                    if (!request.contains("://")) {
                        request = android.net.Uri.decode(request);
                    }
                    Uri reqUri = Uri.parse(request);
                    request = reqUri.buildUpon()
                            .appendQueryParameter("djt", String.valueOf(System.currentTimeMillis()))
                            .build().toString();
                }

                Log.d(TAG, "web#request:" + request);
                webView.loadUrl(request);
            }
        });
        htmlData.observeNonNull(this, new NonNullObserver<String>() {
            @Override
            public void onValue(@NonNull String html) {
                // Relative links in the HTML resolve against ServerUrls.wxWebUrl.
                webView.loadDataWithBaseURL(ServerUrls.wxWebUrl, html, "text/html", "utf-8", null);
            }
        });
    }

    @Override
    protected void initWebView(){
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Removes interfaces that some WebView versions inject by default, so page script cannot
        // reach them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // 设置请求头
        String userAgent = webView.getSettings().getUserAgentString();
        // Appends a browser marker to the default user agent so pages can tell they run inside the
        // app.
        userAgent = userAgent + String.format(";DJbrowser-6.0.5");
        webView.getSettings().setUserAgent(userAgent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode only exists from API 21 onward, hence the version check.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 开启调试
        setupDebugging();

        // scrollListener may still be null here; setScrollListener applies it again once it is
        // set.
        webView.setOnCustomScrollChangeListener(scrollListener);
        // Each client callback reaches the listener only when one is set; otherwise it is dropped.
        webView.setWebViewClient(new CustomWebViewClient(new CustomWebViewClient.WebClientCallback() {
            @Override
            public void onPageFinished2(WebView view) {
                if(listener != null){
                    listener.onPageFinished2(view);
                }
            }

            @Override
            public void onTypeAndAddress(int type, String result) {
                if(listener != null){
                    listener.onTypeAndAddress(type, result);
                }
            }

            @Override
            public void onError(String error) {
                if(listener != null){
                    listener.onError(error);
                }
            }

            @Override
            public void onAddressSelected(int selectStart) {
                if(listener != null){
                    listener.onAddressSelected(selectStart);
                }
            }
        }));

        webView.setWebChromeClient(new CustomWebChromeClient(webContent, new CustomWebChromeClient.ChromeCallback() {
            @Override
            public void onTitleChanged(String title) {
                if(listener != null) {
                    listener.onTitleChanged(title);
                }
            }

            @Override
            public boolean onPrompt(String promot) {
                // The chrome client's prompt result is whatever onJsPrompt returns, telling it
                // whether the prompt was consumed.
                return onJsPrompt(promot);
            }
        }));
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    private void sendEventToJs(WebView webView, WebPageState e) {
        // The path (or url) names the JS function to call, the title is the first argument, and
        // the flag ("1" or "0") or the result is the second.
        if (e instanceof WebPageState.FlaggedPageState) {
            callJsFunction(webView, e.getTitle(), e.getPath(), ((WebPageState.FlaggedPageState) e).getFlag() ? "1" : "0");
        } else {
            callJsFunction(webView, e.getTitle(), e.getUrl(), e.getResult());
        }
    }

    private void callJsFunction(@NonNull WebView webView, @NonNull String result, @NonNull String titie, String json) {
        // Uri.encode percent-encodes the payload, e.g. "{a:1}" becomes "%7Ba%3A1%7D", so it passes
        // through the quoted literal unchanged.
        if (json != null) {
            try {
                json = Uri.encode(json, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The function name is inserted unescaped. A null json becomes the text null inside
        // quotes, giving fn('x','null').
        String command = "javascript:" + titie + "('" + escapeJsString(result) + "','" + escapeJsString(json) + "');";
        Log.d(TAG, "web#sendMessage: " + command);

        // In the evaluated source the "javascript:" prefix parses as a label, so the call still
        // runs; the result is ignored.
        webView.evaluateJavascript(command, null);
    }

    /**
     * Escapes text for a single-quoted JS literal. Each character is handled once, so backslashes
     * are never doubled twice: "it's" becomes it\'s.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // Escaping < and > keeps a sequence such as "</script>" from appearing literally
                // in the generated source.
                case '<': sb.append("\\x3C"); break;
                case '>': sb.append("\\x3E"); break;
                // U+2028 and U+2029 are line terminators that would break a string literal in
                // older JavaScript engines.
                case 0x2028: sb.append("\\u2028"); break;
                case 0x2029: sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 监听js发送过来的prompt，交由bridge处理
     *
     * @param json 消息体,即json data串
     * @return 是否拦截
     */
    private boolean onJsPrompt(String json) {
        // With no bridge the prompt is reported as handled without being processed.
        if (bridge != null) {
            Log.d(TAG, "web#onJsPromot: " + json);
            return bridge.onJsPrompt(webView, json);

        }
        return true;
    }

    private void setupDebugging() {
        if (AppContext.isDebug()) {
            try {
                // Looks up the static debugging switch by reflection and invokes it with a null
                // receiver; any failure is only logged, and this runs only in debug builds.
                Method e = WebView.class.getMethod("setWebContents".concat("DebuggingEnabled"), Boolean.TYPE);
                e.invoke(null, true);
                Log.d(TAG, "web#setupDebug: true");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * May be called before or after views are bound: the listener is stored for initWebView and
     * applied at once if the view exists.
     */
    public void setScrollListener(WebScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        if(webView != null){
            webView.setOnCustomScrollChangeListener(scrollListener);
        }
    }

    public void setHtmlData(String html){
        htmlData.setValue(html);
    }

    public void setUrl(String request){
        urlData.setValue(request);
    }
}
