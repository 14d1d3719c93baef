/*
 * Attaches a JsBridge to a WebView it does not own, handed in through newInstance, and has no
 * views or setup of its own. bindViewModel removes the default injected interfaces, turns on
 * debugging in debug builds, creates the bridge and observes its streams. JS events become
 * evaluateJavascript calls, and UI events are mapped to WebViewListener callbacks. The owner of
 * the WebView must forward page prompts to the public onJsPrompt, because this class installs no
 * chrome client.
 */
package cc.zenbefen.dongjia.web.view.fragment;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Method;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.web.WebViewListener;
import cc.zenbefen.dongjia.web.bridge2.JsBridge;
import cc.zenbefen.dongjia.web.bridge2.WebBridge;
import cc.zenbefen.dongjia.web.page.WebPageState;

import com.tencent.smtt.sdk.WebView;

@Deprecated
public class WebViewManagerFragment extends BaseFragment {
    private static final String TAG = "WebViewManagerFragment";
    private WebBridge bridge;
    private WebView webView;

    private WebViewListener listener;
    public static WebViewManagerFragment newInstance(WebView webView) {
        WebViewManagerFragment fragment = new WebViewManagerFragment();
        // The view is held only in a field, not in the arguments, so a fragment rebuilt by the
        // system has null here and skips all setup.
        fragment.webView = webView;
        return fragment;
    }

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindViews(View root) {

    }

    @Override
    protected void initWebView() {

    }

    @Override
    protected void bindViewModel(ViewModelProvider factory) {
        // Returning here leaves bridge null, so onJsPrompt returns true and the lifecycle hooks
        // skip the bridge.
        if(webView == null){
            return;
        }

        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        setupDebugging();
        try {
            bridge = new JsBridge(getHostActivity());
            bridge.getJsEvents().observeNonNull(this, new NonNullObserver<WebPageState>() {
                @Override
                public void onValue(@NonNull WebPageState pageState) {
                    sendEvent(webView, pageState);
                }
            });
            bridge.bindWebView(webView);
            bridge.getUiEvents().observeNonNull(this, new NonNullObserver<WebPageState>() {
                @Override
                public void onValue(@NonNull WebPageState pageState) {
                    if(listener == null)
                        return;

                    Log.d(TAG, "web#onUIEvent :" + pageState.getIcon());
                    // Mapping used here: "showShareBtn" calls onClose, "1003" sets loading from
                    // the name, "setToolbar" passes the name to onLoadUrl, and "hideToolbar" calls
                    // onReload.
                    if("showShareBtn".equals(pageState.getIcon())){
                        listener.onClose();
                    } else if("1003".equals(pageState.getIcon())){
                        // Loading is off only for a name that is null, "", "0" or "null"; "1"
                        // turns it on.
                        if(pageState.getName() != null
                                && !"0".equals(pageState.getName()) && !"".equals(pageState.getName())
                                && !"null".equals(pageState.getName())) {
                            listener.setLoading(true);
                        } else {
                            listener.setLoading(false);
                        }
                    } else if("setToolbar".equals(pageState.getIcon())){
                        listener.onLoadUrl(pageState.getName());
                    } else if("hideToolbar".equals(pageState.getIcon())){
                        listener.onReload();
                    }
                }
            });
            Log.d(TAG, "web#bindData: success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The path or url names the JS function and the title is its first argument: url "cb", title
     * "ok", result "{a:1}" runs cb('ok','%7Ba%3A1%7D').
     */
    public void sendEvent(WebView webView, WebPageState e) {
        if (e instanceof WebPageState.FlaggedPageState) {
            callJsFunction(webView, e.getTitle(), e.getPath(), ((WebPageState.FlaggedPageState) e).getFlag() ? "1" : "0");
        } else {
            callJsFunction(webView, e.getTitle(), e.getUrl(), e.getResult());
        }
    }

    private void callJsFunction(@NonNull WebView webView, @NonNull String result, @NonNull String titie, String json) {
        if (json != null) {
            try {
                json = Uri.encode(json, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the two arguments are escaped; the function name goes in as given, and a null json
        // appears as 'null'.
        String command = "javascript:" + titie + "('" + escapeJsString(result) + "','" + escapeJsString(json) + "');";
        Log.d(TAG, "web#sendMessage: " + command);

        webView.evaluateJavascript(command, null);
    }

    /**
     * Backslash, both quotes, CR, LF, angle brackets and U+2028/U+2029 are escaped so the value
     * cannot end the single-quoted literal.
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
                case '<': sb.append("\\x3C"); break;
                case '>': sb.append("\\x3E"); break;
                case 0x2028: sb.append("\\u2028"); break;
                case 0x2029: sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private void setupDebugging() {
        if (AppContext.isDebug()) {
            try {
                Method e = WebView.class.getMethod("setWebContents".concat("DebuggingEnabled"), Boolean.TYPE);
                e.invoke(null, true);
                Log.d(TAG, "web#setupDebug: true");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Public because the WebView owner's chrome client must route prompts here; returns true,
     * meaning consumed, when no bridge exists.
     */
    public boolean onJsPrompt(String json) {
        if(bridge != null){
            Log.d(TAG, "web#onJsPromot: " + json);
            return bridge.onJsPrompt(webView, json);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null checks are needed because bindViewModel may have returned early or failed before
        // creating the bridge.
        if (bridge != null) {
            bridge.onHostResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bridge != null) {
            bridge.onHostPause();
        }
    }
}
