/*
 * Hosts the app's in-app web page. It picks and timestamps the start URL, sets up the WebView, and
 * turns links clicked on the site's own pages into native actions. shouldOverrideUrlLoading reads
 * the dj* query parameters and sends work to login checks, onHandleType, payment, follow,
 * clipboard and input dialogs. Results go back to the page by loading javascript: URLs that call
 * the callback names the page supplied. After each page finishes, share data from the page script
 * or URL decides whether the share button shows. The static prefs set in initData hold the djt
 * timestamp that sync writes and addTimeStamp appends.
 */
package cc.zenbefen.dongjia.web.view;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.account.follow.LoginLauncher;
import cc.zenbefen.dongjia.basenew.BaseActivityX;
import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.base.track.Tracker;
import cc.zenbefen.dongjia.base.track.TrackParam;
import cc.zenbefen.dongjia.base.track.node.ITrackNode;
import cc.zenbefen.dongjia.base.track.node.TrackNode;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.permission.PermissionGroups;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DebugLog;
import cc.zenbefen.dongjia.lib.util.NetworkUtils;
import cc.zenbefen.dongjia.lib.util.StatusBarUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.AuctionService;
import cc.zenbefen.dongjia.service.BoardService;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.share.ShareParams;
import cc.zenbefen.dongjia.web.FileChooser;
import cc.zenbefen.dongjia.web.R;
import cc.zenbefen.dongjia.web.WebUtils;
import cc.zenbefen.dongjia.web.WebViewListener;
import cc.zenbefen.dongjia.web.WebViewManager;
import cc.zenbefen.dongjia.web.bridge.AuctionPushHelper;
import cc.zenbefen.dongjia.web.bridge.RateLimiter;
import cc.zenbefen.dongjia.web.bridge.WebShareHandler;
import cc.zenbefen.dongjia.web.page.PageConfig;
import cc.zenbefen.dongjia.web.view.fragment.JSInputFragment;
import cc.zenbefen.dongjia.web.widgets.CustomWebView;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

@Interceptors(interceptors = WebRouteInterceptor.class)
@Route(path = "dj://app/web")
public class WebExActivity extends BaseActivityX implements TrackNode {

    /**
     * Query parameter names read from the page URL: djtitle, djpic and djdesc give the share
     * title, image and description in bindShareButton and onShareClick.
     */
    private static final String DJ_TITLE = "djtitle";
    private static final String DJ_PIC = "djpic";
    private static final String DJ_DESC = "djdesc";
    private static final String DJ_VERSION = "djversion";
    /**
     * Used as the start page when the launching intent carries no URL extra.
     */
    private static final String HOME_URL = "http://www.market.example/";
    /**
     * Serves both as the SharedPreferences key that stores the timestamp and as the query
     * parameter name addTimeStamp appends.
     */
    public static final String PRE_DJT = "djt";
    /**
     * finish posts a portal event when the current url contains this text.
     */
    public static final String URL_ONLINE_BANK_PREFIX = "h5-payRemit";
    /**
     * Intent extra keys read in initViews.
     */
    public static final String URL = "URL";
    public static final String BACK_ONLY = "backOnly";
    /**
     * Intent extra keys that tryShareBoard reads as the board share's thumbnail, title,
     * description and link.
     */
    public static final String SHARE_DESC = "SHARE_DESC";
    public static final String SHARE_TITLE = "SHARE_TITLE";
    public static final String SHARE_URL = "SHARE_URL";
    public static final String SHARE_PIC = "SHARE_PIC";
    /**
     * Board share extras; a board id above zero makes tryShareBoard share once after a page
     * finishes.
     */
    public static final String KEY_SHARE_BOARD_ID = "share_board_id";
    public static final String KEY_SHARE_BOARD_BOID = "share_board_boid";
    public static final String KEY_SHARE_BOARD_LEFTMEMBER = "share_board_leftMember";

    /**
     * Passed to FileChooser, and onActivityResult hands every result to it so the chooser can
     * match its own request.
     */
    private static final int REQUEST_CODE = 100;

    /**
     * Static, so all instances share it; initData assigns it, and the static addTimeStamp needs it
     * set before it stamps an own-site URL.
     */
    private static SharedPreferences prefs;
    private FileChooser fileChooser;

    private CustomWebView webView;
    private String url;
    /**
     * Reset to false in initWebView; the first onPageStarted or link override sets it, so
     * onPageStarted reloads with a timestamp only once.
     */
    private boolean pageStarted;
    boolean backOnly;

    // 页面配置
    private PageConfig shareConfig;

    private View toolbarContainer;
    private View toolbar;
    // 返回按钮 / 右边功能按钮（分享）
    private AppCompatImageButton backButton;
    private AppCompatImageButton shareButton;
    // 顶部标题
    private TextView toolbarTitle;
    // 网络配置
    private View networkSettingLayout;
    private Button refreshButton;
    private Button networkSettingButton;
    //  旋转
    private SwipeRefreshLayout refreshLayout;
    // 状态页面
    private StatusLayout statusLayout;

    /**
     * Set by enterFullscreen; once true, updateToolbarColor still computes colors but no longer
     * applies them to the toolbar or status bar.
     */
    private boolean toolbarHidden = false;
    /**
     * Set after a non-http link is handed to another app, so onResume closes this page when the
     * user returns.
     */
    private boolean shouldFinishOnResume;

    /**
     * handleSecurityDeposit asks this limiter first and does nothing when it refuses, which stops
     * repeated deposit requests from the page.
     */
    private RateLimiter jsBridgeState = new RateLimiter();

    private ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    /**
     * Chosen from the PageConfig's light flag at the halfway point of the scroll gradient;
     * updateToolbarColor passes its inverse to StatusBarUtils.
     */
    private boolean lightStatusBar;

    /**
     * toolbar背景色
     */
    private int toolbarColor = Color.WHITE;

    /**
     * toolbar前景颜色（标题/返回按钮/分享按钮）
     */
    private int titleColor = Color.parseColor("#333333");

    /**
     * Runs before initViews needs prefs: sync and addTimeStamp read the "app_info" preferences
     * assigned here.
     */
    @Override
    protected void initData(ViewModelProvider factory) {
        fileChooser = new FileChooser(this, REQUEST_CODE);
        prefs = getApplicationContext().getSharedPreferences("app_info", Context.MODE_PRIVATE);
    }

    /**
     * Order matters: views are looked up first, the URL is chosen, the WebView is configured, and
     * only then is the page loaded, because loadUrl does nothing while webView is null.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.web_layout_activity);

        toolbar = findViewById(R.id.toolbar);
        toolbarContainer = findViewById(R.id.toolbarContainer);
        shareButton = findViewById(R.id.btnToolbarRight);
        backButton = findViewById(R.id.btnToolbarBack);
        toolbarTitle = findViewById(R.id.tvToolbarTitle);
        networkSettingLayout = findViewById(R.id.layoutNetworkSetting);
        refreshButton = findViewById(R.id.btnRefresh);
        networkSettingButton = findViewById(R.id.btnNetworkSetting);
        statusLayout = findViewById(R.id.statusLayout);

        shareButton = findViewById(R.id.btnToolbarRight);

        findViewById(R.id.btnToolbarBack).setOnClickListener(this::onBackClick);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshing(true); // 初始化页面的时候，直接处于加载状态

        // A missing URL falls back to HOME_URL; an own-site URL is percent-decoded first; any
        // other URL is used exactly as given.
        String urlStr = getIntent().getStringExtra(URL);
        backOnly = getIntent().getBooleanExtra(BACK_ONLY, false);
        if (urlStr == null) {
            url = HOME_URL;
        } else {
            if (isOwnSiteUrl(urlStr)) {
                url = decodeUrl(urlStr);
            } else {
                url = urlStr;
            }
        }
        if (Uri.parse(url).getBooleanQueryParameter("toolbar_hidden", false)) {
            enterFullscreen();
        }

        // Clears any title until onReceivedTitle supplies the page's own.
        updateTitle("");

        initWebView();

        statusLayout.setErrorClickListener(this::onErrorRetryClick);
        // This status is replaced by status 1 in onPageFinished.
        statusLayout.setStatus(3);

        // The page's first load carries the djt timestamp when the URL is on the site's own
        // domain.
        loadUrl(addTimeStamp(url));
        updateNetworkView();

        refreshButton.setOnClickListener(this::onRefreshClick);
        networkSettingButton.setOnClickListener(this::onOpenNetworkSettings);
    }

    /**
     * Closes the activity directly instead of stepping back through the WebView's history.
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * Retry writes a fresh timestamp and reloads the start URL, not the page currently shown.
     */
    private void onErrorRetryClick(View view) {
        sync();
    }

    private void onRefreshClick(View view) {
        webView.reload();
    }

    private void onOpenNetworkSettings(View view) {
        Intent settingsIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivity(settingsIntent);
    }

    // 更新网络视图
    private void updateNetworkView() {
        // Checked at start-up and after each page finishes; the layout offers reload and the
        // system wireless settings while offline.
        if (NetworkUtils.isNetworkConnected(this)) {
            networkSettingLayout.setVisibility(View.GONE);
        } else {
            networkSettingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Link types listed here run only after LoginGuard confirms the user is logged in; other
     * routable types run at once.
     */
    public boolean isLoginType(int type) {
        return type == 9 ||
                type == 12 ||
                type == 36 ||
                type == 1001 ||
                type == 1016;
    }

    /**
     * Accepts the site's own domain or any subdomain of it by comparing the parsed host; a URL
     * with no host makes getHost return null, the equals call throws, and the catch turns that
     * into false.
     */
    private static boolean isOwnSiteUrl(String ustr) {
        if (ustr != null) {
            try {
                String host = Uri.parse(ustr).getHost();
                if (host.equals("market.example") || host.endsWith(".market.example")) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Uri.decode turns percent escapes back into characters, for example "a%2Fb" becomes "a/b"; if
     * decoding throws, the input is returned unchanged.
     */
    private String decodeUrl(String ustr) {
        try {
            return Uri.decode(ustr);
        } catch (Exception e) {
            e.printStackTrace();
            return ustr;
        }
    }

    /**
     * 当前位置颜色设置
     *
     * @param position 滚动高度
     */
    private void updateToolbarColor(int position) {
        // Starts from the default white background, #333333 foreground and dark-icon flag; these
        // remain when there is no PageConfig, no scroll, or a scroll height that is not positive.
        toolbarColor = Color.WHITE;
        titleColor = Color.parseColor("#333333");
        lightStatusBar = false;

        // 没有Config的情况下，颜色不会产生渐变效果
        if (shareConfig == null || position <= 0 || shareConfig.getScrollHeight() <= 0) {
            toolbarColor = Color.WHITE;
            titleColor = Color.parseColor("#333333");
            lightStatusBar = false;
        } else {
            // The blend fraction is the scroll offset over the configured scroll height, capped at
            // 1: with a height of 200, y=50 gives 0.25 and y=300 gives 1.0.
            float scrollRate = Math.min(1.0F, (float) position / shareConfig.getScrollHeight());

            // Without a normal or condition page in the config, the matching end of the blend
            // keeps the defaults, so only one side changes color.
            int toColor = toolbarColor;
            int toTitleColor = titleColor;
            boolean toLight = lightStatusBar;

            int fromColor = toColor;
            int fromTitleColor = toTitleColor;
            boolean fromLight = toLight;

            if (shareConfig.getNormalPage() != null) {
                fromColor = Color.parseColor(shareConfig.getNormalPage().getToolbarBackgroundColor());
                fromTitleColor = Color.parseColor(shareConfig.getNormalPage().getIconColor());
                fromLight = shareConfig.getNormalPage().isLight();
            }

            if (shareConfig.getConditionPage() != null) {
                toColor = Color.parseColor(shareConfig.getConditionPage().getToolbarBackgroundColor());
                toTitleColor = Color.parseColor(shareConfig.getConditionPage().getIconColor());
                toLight = shareConfig.getConditionPage().isLight();
            }

            // The status-bar style cannot blend, so it flips at halfway: rate 0.25 uses the normal
            // page's flag, rate 0.5 and above use the condition page's.
            lightStatusBar = scrollRate < 0.5F ? fromLight : toLight;
            toolbarColor = (int) colorEvaluator.evaluate(scrollRate, fromColor, toColor);
            titleColor = (int) colorEvaluator.evaluate(scrollRate, fromTitleColor, toTitleColor);
        }

        // Skipped in fullscreen mode, where the toolbar is gone and enterFullscreen has made the
        // status bar transparent.
        if (!toolbarHidden) {
            applyToolbarBackground();
            tintBackButton();
            tintShareButton();
            toolbarTitle.setTextColor(titleColor);

            StatusBarUtils.setStatusBarColor(getWindow(), toolbarColor);
            // The light flag is inverted when passed on, so a config marked light gets false here.
            StatusBarUtils.setLightStatusBarIcons(getWindow(), !lightStatusBar);
        }
    }


    // 修改返回按钮颜色
    private void tintBackButton() {
        // Both buttons are tinted with the current foreground color; a button without an image is
        // left alone, and any tint failure is swallowed.
        try {
            if (backButton.getDrawable() != null) {
                DrawableCompat.setTint(backButton.getDrawable(), titleColor);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    // 修改分享按钮颜色
    private void tintShareButton() {
        try {
            if (shareButton.getDrawable() != null) {
                DrawableCompat.setTint(shareButton.getDrawable(), this.titleColor);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    // 修改toolbar背景颜色
    private void applyToolbarBackground() {
        toolbar.setBackgroundColor(this.toolbarColor);
    }

    private void initWebView() {
        webView = findViewById(R.id.webview);

        // WebViewManager's callbacks feed page state back here: the loading flag toggles swipe
        // refresh, closing reloads share info, the loaded value becomes the toolbar PageConfig,
        // and reload enters fullscreen.
        WebViewManager.create(getSupportFragmentManager()).setCallback(new WebViewListener() {
            @Override
            public void setLoading(boolean isLoading) {
                // Swipe-to-refresh is enabled only while the manager reports loading.
                refreshLayout.setEnabled(isLoading);
            }

            @Override
            public void onClose() {
                loadShareInfo(url);
            }

            @Override
            public void onLoadUrl(String url) {
                if (!EmptyUtils.isEmpty2(url)) {
                    try {
                        // The argument is parsed as PageConfig JSON; empty input leaves the
                        // previous config, and malformed JSON is ignored so the previous config
                        // also stays.
                        shareConfig = new Gson().fromJson(url, PageConfig.class);
                    } catch (Exception e) {
                        // 数据配置错误了。
                    }
                }
            }

            @Override
            public void onReload() {
                enterFullscreen();
            }
        }).setup(webView);

        // 支持js
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // 先加载数据，然后再加载图片。
        webView.getSettings().setBlockNetworkImage(true);

        WebUtils.bindLongClickSave(webView, WebExActivity.this);

        // UA控制
        String originalUa = webView.getSettings().getUserAgentString();
        // Appends an app marker to the default user agent so pages can tell they run inside this
        // activity.
        webView.getSettings().setUserAgent(originalUa + String.format(";DJbrowser-6.0.5"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 强制加载http图片
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Pulling down writes a new timestamp and reloads the start URL through sync.
        refreshLayout.setOnRefreshListener(this::onSwipeRefresh);
        webView.setOnCustomScrollChangeListener(new CustomWebView.CustomScrollListener() {
            @Override
            public void onScrolled(int x, int y, int oldX, int oldY) {
                // Each scroll event recomputes the toolbar colors from the new vertical offset.
                updateToolbarColor(y);
            }
        });
        // Downloads are not handled in the WebView; downloadFile passes the URL to an outside
        // activity.
        webView.setDownloadListener(this::downloadFile);

        // 设置webchrome 相关内容
        webView.setWebChromeClient(new WebChromeClient() {

            // Fullscreen video state: the callback to notify on exit, the view shown, and the
            // activity's normal content view removed to make room.
            IX5WebChromeClient.CustomViewCallback customViewCallback;
            View customView;
            View originalView;

            @Override
            public boolean onJsAlert(WebView webView, String pageUrl, String message, JsResult jsResult) {
                return super.onJsAlert(webView, pageUrl, message, jsResult);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // A second request while one is shown first restores the normal layout, so only
                // one custom view is ever attached.
                if (this.customViewCallback != null) {
                    onHideCustomView();
                }
                ViewGroup rootView = findViewById(android.R.id.content);

                // The content root's first child is detached and kept so onHideCustomView can put
                // it back at the same index.
                originalView = (ViewGroup) rootView.getChildAt(0);
                rootView.removeView(originalView);

                rootView.addView(view);

                this.customView = view;
                this.customViewCallback = callback;

                // Fullscreen custom views are shown in landscape; onHideCustomView returns to
                // portrait.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();

                // Tells the WebView the custom view is gone before the views are swapped back,
                // then clears the reference so a repeated hide does nothing.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }

                ViewGroup rootView = findViewById(android.R.id.content);
                if (customView != null) {
                    rootView.removeView(customView);
                    customView = null;
                }

                if (originalView != null) {
                    // Restores the saved content at index 0, the position it was taken from.
                    rootView.addView(originalView, 0);
                    originalView = null;
                }

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onReceivedTitle(WebView webView, String pageTitle) {
                super.onReceivedTitle(webView, pageTitle);
                // Blank titles are ignored; titles over 10 characters keep their first 9 plus
                // "...", so a 12-character title shows as 9 characters and the ellipsis, while a
                // 10-character title is unchanged.
                if (!StringUtils.isBlank(pageTitle)) {
                    if (pageTitle.length() > 10) {
                        pageTitle = pageTitle.substring(0, 9) + "...";
                    }

                    updateTitle(pageTitle);
                }
            }

            // Overloads for older WebView file-chooser entry points; all of them go to the same
            // FileChooser, with missing type or capture passed as null.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                fileChooser.openFileChooser(valueCallback, acceptType, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                fileChooser.openFileChooser(uploadFile, null, null);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                fileChooser.openFileChooser(uploadFile, acceptType, capture);
            }

            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true claims the request, so FileChooser is responsible for answering
                // filePathCallback.
                fileChooser.onShowFileChooser(mWebView, filePathCallback, fileChooserParams);
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView webView, String pageUrl, String message, String defaultValue, JsPromptResult jsPromptResult) {
                // Prompt calls from page script are handed to WebViewManager as a bridge; its
                // result says whether the prompt was handled.
                return WebViewManager.create(getSupportFragmentManager()).handlePrompt(message, jsPromptResult);
            }
        });

        // Reset before the client is set so the first onPageStarted triggers the timestamped
        // reload.
        pageStarted = false;
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (!pageStarted) {
                    pageStarted = true;
                }
                // Reads the bridge parameters from the clicked link: djtype picks the action,
                // djaddr its argument, djcontent extra data, and djsuccess and djfail the names of
                // page functions to call back.
                final Uri uri = Uri.parse(url);
                final String type = uri.getQueryParameter("djtype") == null ?
                        "" : uri.getQueryParameter("djtype");
                final String api = uri.getQueryParameter("djapi");
                final String addr = uri.getQueryParameter("djaddr");
                final String content = uri.getQueryParameter("djcontent");
                final String success = uri.getQueryParameter("djsuccess");
                final String fail = uri.getQueryParameter("djfail");
                // 只有本站页面的链接可以调用原生功能，其他页面的链接按普通链接处理
                final boolean ownPage = isOwnSiteUrl(webView.getUrl()) || WebUrls.isOwnPage(webView.getUrl());

                // djapi values "1" and "2" go to the confirm dialog after login, whatever djtype
                // is.
                if (ownPage && !StringUtils.isBlank(api) && (api.equals("2") || api.equals("1"))) {
                    LoginGuard.create(WebExActivity.this)
                            .requireLogin(() -> showConfirmDialog(api, addr, success, fail));
                    return true;
                }

                // A numeric djtype goes to the Router first; only routable types run, so an
                // unknown type falls to handleFailure instead of onHandleType.
                if (ownPage && StringUtils.isNumeric(type)) {
                    int typeId = Integer.valueOf(type);
                    Router router = Router.getInstance()
                            .route(typeId, addr);
                    if (router.isRoutable()) {
                        if (isLoginType(typeId)) {
                            LoginGuard.create(WebExActivity.this)
                                    .requireLogin(() -> handleType(typeId, addr, content, success, fail, uri));
                        } else {
                            onHandleType(typeId, addr, content, success, fail, uri);
                        }
                    } else {
                        router.handleFailure(WebExActivity.this);
                    }
                    return true;
                }

                // 其他跳转
                if (uri != null) {
                    try {
                        String scheme = uri.getScheme();
                        // Non-http schemes are opened by whatever app handles them; a failing
                        // launch is caught and the link falls through to return false.
                        if (scheme != null && !scheme.startsWith("http")) {
                            // 其他自定义的scheme
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            // This page is closed on return, since the user has already moved to
                            // the other app.
                            shouldFinishOnResume = true;
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Returning false lets the WebView load the link normally.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                // After each load: refresh the network banner, look up share data, stop the
                // spinner, unblock images, show the WebView, share a pending board, report the app
                // version to page script, and set the status layout to 1.
                updateNetworkView();
                loadShareInfo(url);
                refreshLayout.setRefreshing(false);
                webView.getSettings().setBlockNetworkImage(false);
                webView.setVisibility(View.VISIBLE);
                // tryShareBoard removes its extras after sharing, so later page loads do not share
                // the board again.
                tryShareBoard();
                // Calls the page's global getVersion function with the app's version string.
                loadUrl("javascript: getVersion('6.0.5')");
                statusLayout.setStatus(1);
            }

            @Override
            public void onPageStarted(WebView webView, String pageUrl, Bitmap favicon) {
                // 第一次加载的时候刷新时间戳
                if (!pageStarted) {
                    pageStarted = true;
                    // Loads the stored start URL with the timestamp once per activity; after that
                    // the flag stops this from repeating on every navigation.
                    loadUrl(addTimeStamp(url));
                }
                super.onPageStarted(webView, pageUrl, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler,
                                           SslError error) {
                super.onReceivedSslError(view, sslErrorHandler, error);
            }

            // Forward to the activity's methods of the same name from inside the client, so the
            // login-guarded lambdas above can call them.
            private void showConfirmDialog(String api, String addr, String success, String fail) {
                WebExActivity.this.showConfirmDialog(api, addr, success, fail);
            }

            private void handleType(int typeId, String addr, String content, String success, String fail, Uri uri) {
                WebExActivity.this.onHandleType(typeId, addr, content, success, fail, uri);
            }
        });
    }

    private void onSwipeRefresh() {
        sync();
    }

    /**
     * The file is not downloaded here; any failure, such as no app to open the URL, is caught and
     * printed.
     */
    private void downloadFile(String url, String userAgent, String contentDisposition,
                              String mimeType, long contentLength) {
        if (url != null) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse(url));
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 获取分享图标显示
     *
     * @param djpic 分享图片
     * @return 图标ID
     */
    private int getShareIcon(String djpic) {
        // Paired with getShareImage: an empty picture gives the app logo resource and a null image
        // URL, and any picture gives resource 0 and the resolved image URL.
        if (EmptyUtils.isEmpty2(djpic)) {
            return R.drawable.djshare_icon_logo;
        }
        return 0;
    }

    /**
     * 获取分享图片
     *
     * @param djpic 分享图片
     * @return 分享图片地址
     */
    private String getShareImage(String djpic) {
        // Non-empty picture values go through ImageUrlHelper.resolveUrl before use.
        if (EmptyUtils.isEmpty2(djpic)) {
            return null;
        } else {
            return ImageUrlHelper.resolveUrl(djpic);
        }
    }

    /**
     * 获取分享标题
     *
     * @param djtitle 分享的标题
     * @return 分享标题
     */
    private String getShareTitle(String djtitle) {
        // An empty value falls back to the default share text; getShareDesc below uses the same
        // fallback.
        if (EmptyUtils.isEmpty2(djtitle)) {
            return "好物集";
        } else {
            return djtitle;
        }
    }

    /**
     * 获取分享描述
     *
     * @param djdesc 分享描述
     * @return 分享描述
     */
    private String getShareDesc(String djdesc) {
        if (EmptyUtils.isEmpty2(djdesc)) {
            return "好物集";
        } else {
            return djdesc;
        }
    }


    /**
     * Missing extras read as 0, so only an intent with a board id above zero shares anything.
     */
    public void tryShareBoard() {
        long boardId = getIntent().getLongExtra(KEY_SHARE_BOARD_ID, 0);
        long boId = getIntent().getLongExtra(KEY_SHARE_BOARD_BOID, 0);
        int leftMember = getIntent().getIntExtra(KEY_SHARE_BOARD_LEFTMEMBER, 0);

        if (boardId > 0) {
            String thumb = getIntent().getStringExtra(SHARE_PIC);
            String title = getIntent().getStringExtra(SHARE_TITLE);
            String desc = getIntent().getStringExtra(SHARE_DESC);
            String url = getIntent().getStringExtra(SHARE_URL);

            ServiceFactory.create(BoardService.class).shareBoard(this, url, title, desc, thumb, boardId, boId, leftMember);

            Intent intent = getIntent();
            if (intent != null) {
                // Removing the extras makes the share happen once, even though onPageFinished
                // calls this after every page load.
                intent.removeExtra(KEY_SHARE_BOARD_ID);
                intent.removeExtra(KEY_SHARE_BOARD_BOID);
                intent.removeExtra(KEY_SHARE_BOARD_LEFTMEMBER);
            }
        }
    }

    /**
     * Runs the native action for a link type; addr carries its argument, and success and fail name
     * the page callbacks; types not listed here do nothing.
     */
    public void onHandleType(int typeId, String addr, String content, String success, String fail, Uri uri) {
        if (typeId == 9) {
            handleNotice(addr, success);
        } else if (typeId == 1002) {
            openAccount();
        } else if (typeId == 15) {
            handlePublish();
        } else if (1003 == typeId) {
            // Type 1003 turns swipe refresh back on, which the WebViewManager loading callback can
            // switch off.
            refreshLayout.setEnabled(true);
        } else if (typeId == 1006) {
            saveScreenshot();
        } else if (typeId == 1007) {
            copyToClipboard(addr);
            ToastUtils.showToast(this, "复制成功");
        } else if (typeId == 1008) {
            dialPhone(addr);
        } else if (typeId == 1009) {
            finish();
        } else if (typeId == 1010) {
            startPrePay(addr);
        } else if (typeId == 1015) {
            showJsInputDialog(uri, addr, success, fail);
        } else if (typeId == 1016) {
            handleSecurityDeposit(addr, success, fail);
        } else if (typeId == 1017) {
            handleLogin(success, fail);
        }
    }

    /**
     * 拨打电话
     *
     * @param addr 电话号码
     */
    private void dialPhone(String addr) {
        // An empty number does nothing; otherwise the dialer opens with the number filled in.
        if (!EmptyUtils.isEmpty2(addr)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + addr));
            // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 复制内容到粘贴板
     *
     * @param addr 待复制的内容
     */
    private void copyToClipboard(String addr) {
        // addr is copied as plain text; onHandleType shows the success toast after this returns.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("plainText", addr));
    }

    /**
     * h5请求支付
     *
     * @param addr 支付接口
     */
    private void startPrePay(String addr) {
        // addr is used as the balance id for the legacy payment flow, and its result is dropped by
        // ignorePayResult.
        PrePayInfo basicPayParam = new PrePayInfo();
        basicPayParam.setBalanceId(addr);
        PayCenter.payLegacy(this, basicPayParam, WebExActivity::ignorePayResult);
    }

    private static void ignorePayResult(PayResult payResult) {
        return;
    }

    /**
     * 保存当前WebView的截图-保存到DICM
     */
    private void saveScreenshot() {
        // Needs storage permission; denial shows a settings dialog explaining why, and grant
        // captures what the WebView currently shows.
        PermissionRequest.create20(this)
                .addPermissionGroups(PermissionGroups.STORAGE)
                .setListener(new PermissionResultListener() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        webView.setDrawingCacheEnabled(true);
                        try {
                            Bitmap bitmap = webView.getDrawingCache();
                            if (null != bitmap) {
                                // File names use the capture time in seconds, for example
                                // sc_20240131235959.jpg, written to the DCIM directory.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                                String imgUrl = simpleDateFormat.format(new Date());
                                File f = new File(FileUtils.getDcimDir(), "sc_" + imgUrl + ".jpg");
                                try (FileOutputStream out = new FileOutputStream(f)) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                }
                                // Scanning the file makes it visible in the system gallery.
                                MediaScannerConnection.scanFile(WebExActivity.this, new String[]{f.getAbsolutePath()}, null, null);
                                Toast.makeText(WebExActivity.this, "截图成功，请到系统相册中查看", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the catch, so the drawing cache is turned off even when
                        // saving fails.
                        webView.setDrawingCacheEnabled(false);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        PermissionRequest.showSettingsDialog(WebExActivity.this, "保存图片需要使用您的存储权限");
                    }
                }).start();
    }

    /**
     * js弹出输入框
     *
     * @param uri          网页URI
     * @param addr         字数限制
     * @param sendCallback 发送回调函数
     * @param loginCallback 登录后的回调函数
     */
    private void showJsInputDialog(Uri uri, final String addr, final String sendCallback, final String loginCallback) {
        // addr carries the character limit, cklogin says whether sending requires login,
        // sendCallback receives the text when the dialog closes, and loginCallback receives it
        // after login.
        final String cklogin = uri.getQueryParameter("cklogin");
        int limit = 200;
        try {
            // "{limit:50}" becomes "50" and a limit of 50; anything that does not parse, including
            // a null addr, keeps the default of 200.
            limit = Integer.parseInt(addr.replace("{limit:", "").replace("}", ""));
        } catch (Exception e) {
            // nothing
        }
        // Any dialog already shown under this tag is dismissed first so two input dialogs never
        // stack.
        JSInputFragment fragment = (JSInputFragment) getSupportFragmentManager().findFragmentByTag("JSInputFragment");
        if (fragment != null && fragment.isAdded()) {
            fragment.dismiss();
        }
        final JSInputFragment validateCodeFragment = JSInputFragment.newInstance(limit, "", "");
        validateCodeFragment.setListener(new JSInputFragment.InputListener() {
            @Override
            public void onInputDismissed(JSInputFragment f) {
                // JSONObject.quote turns the typed text into a quoted, escaped JavaScript string
                // literal before the callback is invoked.
                loadUrl("javascript:" + sendCallback + "(" + JSONObject.quote(f.getContent()) + ")");
            }

            @Override
            public void onInputSent(final JSInputFragment f) {
                //弹登录
                if ("true".equals(cklogin)) {
                    // Only with cklogin "true" does sending do anything: login first, then pass
                    // the text to loginCallback and close the dialog.
                    ServiceFactory.create(LoginService.class).login(WebExActivity.this, new Callback2() {
                        @Override
                        public void callback(Object o) {
                            onLoggedIn((Bundle) o);
                        }

                        public void onLoggedIn(Bundle bundle) {
                            loadUrl("javascript:" + loginCallback + "(" + JSONObject.quote(f.getContent()) + ")");
                            f.dismiss();
                        }


                    }, null, null);
                }
            }
        });
        validateCodeFragment.show(getSupportFragmentManager(), "JSInputFragment");
    }

    /**
     * 保证金
     *
     * @param addr    保证金金额
     * @param success 成功的回调
     * @param fail    失败的回调
     */
    public void handleSecurityDeposit(final String addr, final String success, final String fail) {
        // A refused permit drops the request, which stops repeated taps from starting parallel
        // deposit payments.
        if (!jsBridgeState.tryAcquire()) {
            return;
        }
        int amount = 0;
        try {
            // addr must be a whole number; text such as "12.5" fails to parse, leaves the amount
            // at 0 and the method returns.
            amount = Integer.parseInt(addr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (amount <= 0) {
            return;
        }

        final long depositAmount = amount;

        ServiceFactory.create(AuctionService.class).requestSecurityDepositPay(depositAmount, new Callback2() {
            @Override
            public void callback(Object o) {
                onDepositResult((Bundle) o);
            }

            public void onDepositResult(Bundle bundle) {
                // A positive "real" value means money must actually be paid, so payment starts
                // with the returned balance id; zero or absent means the deposit was covered and
                // success is called at once.
                int realPay = bundle.getInt("real", 0);
                if (realPay > 0) {
                    String balanceId = bundle.getString("balanceId");
                    payDeposit(balanceId, addr, success, fail);
                } else {
                    loadUrl("javascript: " + success + "()");
                    ToastUtils.showToastRes(WebExActivity.this, R.string.toast_security_deposit_deducted);
                }
            }
        }, new Callback2() {
            @Override
            public void callback(Object o) {
                onDepositError((Bundle) o);
            }

            public void onDepositError(Bundle result) {
                // Errors show the service's errorMsg text and call no page callback.
                Toast.makeText(WebExActivity.this, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 保证金支付
     * @param balanceId 余额ID
     * @param success 支付成功的时候，调用h5回调函数
     * @param fail 支付失败的时候，调用h5回调函数
     */
    private void payDeposit(String balanceId, String addr, final String success, final String fail) {
        // The balance id from the deposit request builds the payment; addr is passed along but not
        // read here.
        PrePayInfo paramPrePayParam = new PrePayInfo(balanceId);
        PayCenter.pay(WebExActivity.this, paramPrePayParam, payResult -> onPayResult(success, fail, payResult));
    }

    /**
     * 支付之后的回调
     *
     * @param success 支付成功时候h5的回调
     * @param fail 支付失败时候h5的回调
     * @param payResult 支付结果
     */
    private void onPayResult(final String success, final String fail, PayResult payResult) {
        // Results that arrive after the page is closing are dropped instead of loading script into
        // a finishing WebView.
        if (isFinishing()) {
            return;
        }
        if (payResult.isSuccess()) {
            loadUrl("javascript: " + success + "()");
            ToastUtils.showToastRes(WebExActivity.this, R.string.toast_security_deposit_payed_success);
        } else {
            loadUrl("javascript: " + fail + "()");
            ToastUtils.showToastRes(WebExActivity.this, R.string.toast_security_deposit_payed_fail);
        }
    }

    /**
     * h5登录
     * @param success 现在登录成功后,回调h5
     * @param fail 现在登录失败后，回调h5
     */
    public void handleLogin(final String success, final String fail) {
        // Logged-in users and successful logins call the page's success function; a failed or
        // cancelled login calls fail.
        LoginGuard.create(this)
                .requireLoginWithFallback(
                                () -> callJsLoginSuccess(success),
                                () -> callJsLoginFail(fail));
    }

    /**
     * 调用H5登录成功的回调
     * @param success H5的回调
     */
    private void callJsLoginSuccess(String success) {
        loadUrl("javascript: " + success + "()");
    }

    /**
     * 调用H5登录失败的回调
     * @param fail H5的回调
     */
    private void callJsLoginFail(String fail) {
        loadUrl("javascript: " + fail + "()");
    }

    /**
     * 登录
     */
    private void openAccount() {
        // Opens the login page through LoginLauncher, bypassing the LoginGuard check used by other
        // types.
        LoginLauncher.showLoginPageForced();
    }

    /**
     * 更换页面标题
     * @param title 标题
     */
    private void updateTitle(String title) {
        setToolbarTitle(title);
    }

    /**
     * 装入分享的信息，如果有分享信息展示分享按钮
     * @param url 地址
     */
    private void loadShareInfo(String url) {
        try {
            // Reads the page's global SyApp.base value; the result arrives as a string through the
            // callback, and any exception in the call is caught and printed.
            webView.evaluateJavascript("SyApp.base", new ValueCallback() {
                @Override
                public void onReceiveValue(Object o) {
                    handleShareInfo((String) o);
                }

                public void handleShareInfo(String str) {
                    // No value from the page means no script share data, so the URL's own djtitle
                    // query decides the share button instead.
                    if (EmptyUtils.isEmpty2(str) ||
                            "null".equals(str)) {
                        bindShareButton(url);
                        return;
                    }

                    // 获取url分享数据
                    Uri originUri = Uri.parse(url);
                    // Defaults come from the URL: thumbnail from djpic and link with the query
                    // removed; "pic" and "shareLink" in the page's JSON override them.
                    String srcThumb = originUri.getQueryParameter(DJ_PIC);
                    String shareUrl = originUri.buildUpon().clearQuery().toString();

                    String thumb = srcThumb;
                    try {
                        // Invalid JSON keeps the URL-based defaults instead of failing.
                        JSONObject jsonObject = new JSONObject(str);
                        if (jsonObject.has("pic")) {
                            thumb = jsonObject.getString("pic");
                        }

                        if (jsonObject.has("shareLink")) {
                            shareUrl = jsonObject.getString("shareLink");
                        }
                    } catch (Exception e) {
                        // nothing.
                    }

                    // A share button is shown only when both a thumbnail and a link are known.
                    if (EmptyUtils.isEmpty2(thumb) || EmptyUtils.isEmpty2(shareUrl)) {
                        return;
                    }

                    // The button is changed on the UI thread, and the click shares the raw page
                    // JSON through WebShareHandler.
                    runOnUiThread(() -> bindShareClick(url, str));
                }

                private void bindShareClick(String url, String shareInfo) {
                    showShareButton();
                    shareButton.setOnClickListener((v) -> shareFromButton(url, shareInfo));
                }

                private void shareFromButton(String url, String shareInfo) {
                    WebShareHandler.create().share(WebExActivity.this, url, shareInfo, webView.getTitle(), null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示分享按钮
     */
    private void showShareButton() {
        // The button becomes visible only when this image is set, and it is re-tinted to match the
        // current foreground color.
        shareButton.setImageResource(R.drawable.web_icon_share_gray);
        tintShareButton();
    }

    /**
     * 进入全屏模式
     */
    private void enterFullscreen() {
        // The toolbar hides before the window check, so it stays hidden even when no window is
        // available.
        toolbarHidden = true;
        toolbarContainer.setVisibility(View.GONE);

        Window window = getWindow();
        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        // Drops translucent status, lets the window draw the bar background, and lays content out
        // under a transparent status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 和分享等相关的绑定
     * @param url 地址
     */
    private void bindShareButton(String url) {
        // Blank or non-http URLs never get a URL-based share button.
        if (url == null || "".equals(url.trim())) {
            return;
        }
        if (!url.startsWith("http")) {
            return;
        }

        // 获取url分享数据
        Uri originUri = Uri.parse(url);
        // A non-blank djtitle query is required; the link shared is the URL with its whole query
        // removed.
        String desc = originUri.getQueryParameter(DJ_TITLE);
        String shareUrl = originUri.buildUpon().clearQuery().toString();

        if (StringUtils.isBlank(desc) || StringUtils.isBlank(shareUrl)) {
            return;
        }

        showShareButton();
        shareButton.setOnClickListener((v) -> onShareClick(url, v));
    }

    /**
     * Builds share parameters from the URL: djtitle and djdesc become title and description, both
     * replaced by the default text when empty, and djpic gives either an image URL or the logo
     * resource.
     */
    private void onShareClick(String url, View view) {
        if (StringUtils.isBlank(url)) {
            return;
        }
        Uri originUri = Uri.parse(url);
        String thumb = originUri.getQueryParameter(DJ_PIC);
        String shareTitle = originUri.getQueryParameter(DJ_TITLE);
        String shareDesc = originUri.getQueryParameter(DJ_DESC);

        String shareUrl = originUri.buildUpon().clearQuery().toString();
        showShareBoard(new ShareParams.ShareParamsBuilder()
                .setUrl(shareUrl)
                .setTitle(getShareDesc(shareTitle))
                .setDescription(getShareTitle(shareDesc))
                .setThumb(getShareImage(thumb))
                .setThumbResource(getShareIcon(thumb))
                .build());
    }

    /**
     * Stores a new timestamp, then reloads the start URL with it, so own-site pages are requested
     * with a fresh djt value.
     */
    public void sync() {
        // commit writes the value before returning, so the addTimeStamp call below reads the new
        // timestamp.
        prefs.edit().putString(PRE_DJT, String.valueOf(System.currentTimeMillis())).commit();
        loadUrl(addTimeStamp(url));
    }

    public static String addTimeStamp(String url) {
        if (!isOwnSiteUrl(url)) {
            return url;
        }
        // Without a stored value the current time in milliseconds is used, and it is not saved.
        String djt = prefs.getString(PRE_DJT, String.valueOf(System.currentTimeMillis()));
        if (url.startsWith("http")) {
            return Uri.parse(url).buildUpon().appendQueryParameter(PRE_DJT, djt).build().toString();
        } else {
            return url;
        }
    }

    /**
     * Passes djapi and djaddr to AuctionPushHelper, then calls the page's success or fail function
     * with the code as written and the message as a quoted string.
     */
    private void showConfirmDialog(String api, String addr, String success, String fail) {
        AuctionPushHelper.dispatch(this, api, addr, new AuctionPushHelper.AuctionPushCallback() {
            @Override
            public void onSuccess(String code, String message) {
                loadUrl("javascript: " + success + "(" + code + "," + JSONObject.quote(message) + ")");
            }

            @Override
            public void onError(String code, String message) {
                loadUrl("javascript: " + fail + "(" + code + "," + JSONObject.quote(message) + ")");
            }
        });
    }

    /**
     * 发布
     */
    public void handlePublish() {
        // Opens the community article editor through the router.
        Router2.from(this)
                .go("dj://app/community/article/edit");
    }

    /**
     * 关注
     * @param uid 用户ID
     * @param success 成功的时候，回调js
     */
    public void handleNotice(String uid, final String success) {
        // A uid that is not a long ends the call silently; a successful follow calls the page's
        // success function with no arguments.
        long userId;
        try {
            userId = Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return;
        }
        ServiceFactory.create(UserService.class).
                followUser(this, userId, true, new Callback2() {
                    @Override
                    public void callback(Object o) {
                        onFollowed((Bundle) o);
                    }

                    public void onFollowed(Bundle bundle) {
                        loadUrl("javascript: " + success + "()");
                    }
                }, null);
    }

    /**
     * Every page load and javascript: callback goes through here; calls made before the WebView
     * exists or after it is cleared are skipped.
     */
    private void loadUrl(String url) {
        if (webView != null) {
            DebugLog.debug("weburl", url);
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onEmptyHook() {
        return;
    }

    /**
     * 展示分享板
     */
    private void showShareBoard(ShareParams params) {
        // Shows the bottom share menu with the default items; ShareManager receives the chosen
        // item along with the parameters.
        BottomMenuDialog.create(this)
                .setItems(ShareManager.defaultItems())
                .setMenuListener(new ShareManager(this, params))
                .show();
    }

    @Override
    public void onResume() {
        // Finishing here closes the page after the user returns from an app opened by a
        // custom-scheme link.
        if (shouldFinishOnResume) {
            finish();
        }

        if (webView != null) {
            // Passes resume and pause to the WebView so it can restart or halt its work with the
            // activity.
            webView.onResume();
        }
        onMarkResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        setVisible(false);
        // The window's views are removed before destroy so the WebView is no longer in the view
        // hierarchy when it is torn down.
        if (webView != null) {
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    public void onMarkResume() {
        // The tracking page id is built from the start URL, so each distinct URL is tracked as its
        // own page.
        EventTracker.setPageId("activity_" + url);
        EventTracker.create().setPageName("view").send();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result goes to the file chooser, which matches REQUEST_CODE itself.
        fileChooser.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public String pageHash() {
        return Tracker.getPageHash((Activity) this);
    }

    @Override
    public TrackParam getTrackParameter() {
        // Tracking parameters carry the start URL; parentTrackNode returns null, so this page has
        // no parent node.
        return new TrackParam("web")
                .putParam("url", url);
    }

    @Override
    public ITrackNode parentTrackNode() {
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        // 线上支付页面
        if (url != null && url.contains(URL_ONLINE_BANK_PREFIX)) {
            // Online-bank payment pages post portal event 40010 with an empty Bundle when closed,
            // after super.finish.
            PortalManager.getInstance().post(40010, new Bundle());
        }
    }
}
