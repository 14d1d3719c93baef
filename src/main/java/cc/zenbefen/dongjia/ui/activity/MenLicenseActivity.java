/*
 * Loads a license page into a WebView and closes when the user agrees or goes back. bindData
 * observes the view model's URL result and loads it. initViews finds the views, and initViewEvents
 * wires listeners, sets up the web view and starts the first fetch through reload. That last step
 * relies on statusLayout and viewModel already being set. statusLayout moves between loading,
 * content and error, driven by the fetch result and the web view callbacks.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActionHandler;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.djinterceptor.InterceptorUtils;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.license.viewmodel.LicenseViewModel;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.web.widgets.CustomWebView;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

@Route(path = "dj://app/login/register/men/licence")
public class MenLicenseActivity extends cc.zenbefen.dongjia.basenew.BaseActivity {
    private ToolbarHelper toolbar;
    private StatusLayout statusLayout;
    private TextView confirmButton;
    private CustomWebView webView;
    private LicenseViewModel viewModel;

    @Override
    protected void bindData(@NonNull ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(LicenseViewModel.class);
        // On success the returned string is loaded as the page URL. On failure the error message
        // is shown as a toast, and tapping the error layout calls reload again.
        viewModel.getUrlLiveData().observe(this, new LiveDataObserver<Result2<String>>() {
            @Override
            public void onChangedNonNull(@NonNull Result2<String> response) {
                if (response.success) {
                    // status 1: content shown
                    statusLayout.setStatus(1);
                    loadUrl(response.data);
                } else {
                    // status 2: load error
                    statusLayout.setStatus(2);
                    Toast.makeText(MenLicenseActivity.this, response.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The loading state is set before fetching, so it covers the gap until the observer or the web
     * view callbacks switch to content or error.
     */
    private void reload() {
        // status 3: loading
        statusLayout.setStatus(3);
        viewModel.fetchUrl();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_men_license);
        webView = findViewById(R.id.webview);
        confirmButton = findViewById(R.id.tv_confirm);
        statusLayout = findViewById(R.id.statusLayout);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Agreeing only closes the screen; no result is set here.
     */
    private void onConfirmClick(View v) {
        finish();
    }

    @Override
    protected void initViewEvents() {
        toolbar = new ToolbarHelper(findViewById(R.id.toolbar));
        toolbar.setOnBackClickListener(this::onBackClick);
        statusLayout.setErrorClickListener(this::onRetryClick);
        confirmButton.setText(getString(R.string.btn_agree_license));
        setupWebView();
        reload();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onRetryClick(View v) {
        reload();
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from loading the URL itself. A non-empty
                // djsign is checked first and takes precedence over djtype. Only a numeric djtype
                // is dispatched to ActionHandler with djaddr, which may be null. Every other URL
                // loads normally.
                Uri uri = Uri.parse(url);
                if (handleSignUri(uri)) {
                    return true;
                }

                // A missing djtype becomes an empty string, so the numeric check never receives
                // null.
                String djType = uri.getQueryParameter("djtype") == null ? "" : uri.getQueryParameter("djtype");
                String djAddr = uri.getQueryParameter("djaddr");

                if (StringUtils.isNumeric(djType)) {
                    int djtype = Integer.valueOf(djType);
                    ActionHandler actionHandler = new ActionHandler(MenLicenseActivity.this);
                    actionHandler.handle(djtype, djAddr);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                statusLayout.setStatus(1);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                statusLayout.setStatus(2);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Titles longer than 10 characters are cut to their first 9 plus "...", so a
                // 14-character title becomes 12 characters. A title of exactly 10 is kept whole.
                if (title.length() > 10) {
                    title = title.substring(0, 9) + "...";
                }
                toolbar.setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
            }

        });
    }


    /**
     * Holds the djsign, djcallback and target query values of one URL. handleSignUri runs it
     * directly on the calling thread.
     */
    private class SignRunnable implements Runnable {

        private static final String KEY_SIGN = "djsign";
        private static final String KEY_CALLBACK = "djcallback";
        private static final String KEY_TARGET = "target";

        private final String sign;
        private final String callback;
        private final String target;

        public SignRunnable(Uri uri) {
            sign = uri.getQueryParameter(KEY_SIGN);
            callback = uri.getQueryParameter(KEY_CALLBACK);
            target = uri.getQueryParameter(KEY_TARGET);
        }

        @Override
        public void run() {
            startSignedRoute(sign, callback, target, false);
        }
    }

    private boolean handleSignUri(Uri uri) {
        if (!TextUtils.isEmpty(uri.getQueryParameter("djsign"))) {
            final SignRunnable signRun = new SignRunnable(uri);
            signRun.run();
            return true;
        }
        return false;
    }

    /**
     * Does nothing once the activity is finishing, so no new page is loaded while it closes.
     * refreshable is false at every call shown.
     */
    private void startSignedRoute(String sign, String callback, String target, boolean refreshable) {
        if (isFinishing()) {
            return;
        }

        loadUrl(InterceptorUtils.buildSignedUrl(null, sign, callback, target, refreshable));
    }

    private void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
