/*
 * Hosts a web view inside a pull-to-refresh frame and hands page events to a WebListener.
 * onCreateView inflates the layout, binds the views, installs the refresh handler and configures
 * the web view. After that, the web clients forward page titles, finished pages, URL overrides and
 * refresh pulls to the listener, and onDestroy calls its release. Every callback uses the listener
 * without a null check, so setListener must be called before the page starts loading.
 */
package cc.zenbefen.dongjia.ui.activity.web;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;
import cc.zenbefen.dongjia.widget.CustomWebView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class WebFragment extends BaseFragment {
    @Bind(R.id.refresh_layout)PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.webview)CustomWebView webView;
    WebListener listener;
    View rootView;

    public WebFragment() {
    }

    public void setListener(WebListener listener) {
        this.listener = listener;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_web, container, false);
        // Views must be bound before initRefresh and initWebView, which both dereference
        // ptrFrameLayout or webView.
        bindViews(rootView);
        initRefresh();
        initWebView();
        return rootView;
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        // Network images are held back while the page loads; onPageFinished clears this flag so
        // they load afterwards.
        webSettings.setBlockNetworkImage(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // mixed content mode 0
            webSettings.setMixedContentMode(0);
        }

        // Remote debugging of web contents is turned on only on KitKat or later, and only when the
        // app is built with the debuggable flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            && (webView.getContext().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            CustomWebView.setWebContentsDebuggingEnabled(true);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                String ltitle=title;
                // Titles that StringUtils.isNotEmpty rejects are dropped, so the listener keeps
                // whatever title it had.
                if (!StringUtils.isNotEmpty(title)) return;
                // Long titles are cut to their first 9 characters plus an ellipsis: a 15-character
                // title is shown as its first 9 characters followed by "...".
                if (title.length() > 10) {
                    ltitle = title.substring(0, 9) + "...";
                }
                listener.setTitle(ltitle);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.getSettings().setBlockNetworkImage(false);
                listener.onPageFinished(url);
            }

            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The listener's answer decides navigation: returning true keeps the web view from
                // loading the URL itself.
                return listener.shouldOverrideUrl(url);
            }

            @Override public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error shows the webview_404 message as a toast.
                showToast(getString(R.string.webview_404));
            }
        });
    }

    private void initRefresh() {
        // REFRESH mode allows only the pull-down gesture, which is why onLoadMoreBegin can stay
        // empty.
        ptrFrameLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override public void onLoadMoreBegin(PtrFrameLayout frame) {

            }

            @Override public void onRefreshBegin(PtrFrameLayout frame) {
                // Each pull asks the listener to refresh with the flags true and false.
                listener.refresh(true, false);
            }
        });
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // release runs after the superclass teardown; a fragment destroyed without a listener
        // throws here.
        listener.release();
    }
}
