/*
 * Full-screen activity that hosts an X5 WebView for in-app H5 pages and acts as a bridge between
 * the page and native features. onCreate reads the page address and flags from the launching
 * intent, sets up the title bar and the pull-to-refresh layout, configures the WebView and loads
 * the address with a djt query parameter added. shouldOverrideUrlLoading intercepts navigations
 * from the app's own pages and reads their dj* query parameters. A djsign parameter goes through
 * LoginRedirectTask. A djapi of 1 or 2 goes to social authorization. A numeric djtype goes to
 * WebLauncher or handleJsAction. Results go back to the page as javascript: URLs through loadUrl,
 * which does nothing until initWebView has assigned webView.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.ClipboardUtils;
import cc.zenbefen.dongjia.Utils.ListDialogUtils;
import cc.zenbefen.dongjia.Utils.PermissionRequester;
import cc.zenbefen.dongjia.Utils.ShareHelper;
import cc.zenbefen.dongjia.Utils.SocialAuthHelper;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.base.util.LogUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.core.util.ShareTextFormatter;
import cc.zenbefen.dongjia.data.launcher.CustomerServiceLauncher;
import cc.zenbefen.dongjia.database.dao.FollowDao;
import cc.zenbefen.dongjia.http.ParamBuilder;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.log.tracking.TrackingHelper;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.JSApiBuilder;
import cc.zenbefen.dongjia.model.ShareBoard;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.model.ShareJsonContent;
import cc.zenbefen.dongjia.network.ApiClient2;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.AddReplyResponse;
import cc.zenbefen.dongjia.pay.view.PayActivity;
import cc.zenbefen.dongjia.ui.activity.copyist.PublishPrayActivity;
import cc.zenbefen.dongjia.ui.activity.publish.PublishRichPostAcitivity;
import cc.zenbefen.dongjia.ui.fragment.ActionDispatcher;
import cc.zenbefen.dongjia.widget.CustomWebView;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.UUID;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.functions.Func1;

public class WebExActivity extends BaseActivity {
    /**
     * Intent extra keys read by this activity. DJT_KEY is also the shared-preferences key for the
     * refresh timestamp and the name of the query parameter that appendDjtParam adds.
     */
    public static final String TITLE_KEY = "TITLE";
    public static final String URL_KEY = "URL";
    public static final String URL_JSON_KEY = "URL_JSON";
    public static final String SHOW_SHARE_KEY = "show_share";
    public static final String DJT_KEY = "djt";
    public static final String FROM_APPLY_CRAFT_KEY = "is_from_apply_craft";

    /**
     * Intent extras that hold the share content for the board shown when the show_share extra is
     * true.
     */
    public static final String SHARE_PIC_KEY = "SHARE_PIC";
    public static final String SHARE_TITLE_KEY = "SHARE_TITILE";
    public static final String SHARE_DESC_KEY = "SHARE_DESC";
    public static final String SHARE_URL_KEY = "SHARE_URL";


    /**
     * Query parameters that a page URL carries to describe its own share card, plus the one that
     * selects the sign-format version.
     */
    private static final String DJ_TITLE_PARAM = "djtitle";
    private static final String DJ_PIC_PARAM = "djpic";
    private static final String DJ_DESC_PARAM = "djdesc";
    private static final String DJ_VERSION_PARAM = "djversion";

    private static final String DEFAULT_URL = "http://www.app-home.example/";
    private static final String FROM_SPLASH_KEY = "is_from_splash";

    /**
     * Page address from the URL extra, or DEFAULT_URL when the extra is absent. The share button,
     * refresh and page tracking all use it.
     */
    private String url;

    private CustomWebView webView;

    /**
     * Starts false in initWebView and becomes true at the first page start or the first
     * intercepted navigation, whichever comes first. This makes the reload in onPageStarted happen
     * at most once.
     */
    private boolean pageStarted;

    /**
     * djversion value from the most recent intercepted navigation, or null when it had none.
     * openSignUrl uses formatV3 only when this is exactly "3".
     */
    private String apiVersion;

    /**
     * When true, finish also starts MainActivity, so leaving this page does not close the app.
     */
    private boolean fromSplash;

    // pull to refresh is only allowed while the page is scrolled to the top
    private boolean canRefresh = true;

    /**
     * Created only when action 1006 runs. Permission results are forwarded to it.
     */
    private PermissionRequester permissionHelper;

    @Bind(R.id.title_layout)
    View mTitleLayout;

    /**
     * Built on mTitleLayout, so bindViews must run before it is created.
     */
    TitleBarHolder titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Populates mTitleLayout, which the TitleBarHolder on the next statement wraps.
        bindViews();
        titleBar = new TitleBarHolder(mTitleLayout)
                .setLeftButton(R.drawable.icon_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        beforeBack();
                        finish();
                    }
                });

        initRefreshLayout();
        // The refresh header collapses while the page reloads instead of staying visible.
        refreshLayout.setKeepHeaderWhenRefresh(false);

        url = getIntent().getStringExtra(URL_KEY);
        fromSplash = getIntent().getBooleanExtra(FROM_SPLASH_KEY, false);
        url = url == null ? DEFAULT_URL : url;

        // When the page is opened from the craft-apply flow, the back arrow is replaced with a
        // cancel icon and the bar gets a dark title on a white background. Both buttons run
        // beforeBack before finishing.
        if (getIntent().getBooleanExtra(FROM_APPLY_CRAFT_KEY, false)) {
            titleBar.setLeftButton(R.drawable.icon_cancel_black, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    beforeBack();
                    finish();
                }
            });
            titleBar
                    .setTitleColor(getResources().getColor(R.color.color_333333))
                    .setBackgroundColor(getResources().getColor(R.color.main_white));
        }

        // Placeholder title, kept until onReceivedTitle delivers a non-empty page title.
        setTitleText(getString(R.string.app_name));
        // Must run before loadUrl, because loadUrl is ignored while webView is null.
        initWebView();
        loadUrl(appendDjtParam(url));
    }

    /**
     * Writes whatever the WebView currently draws to a JPEG in the public DCIM folder. Runs only
     * after the storage permission is granted through action 1006.
     */
    private void saveScreenshot() {
        // The drawing cache is turned on just for this capture and turned off again on every path.
        // getDrawingCache may return null, in which case nothing is written.
        webView.setDrawingCacheEnabled(true);
        Bitmap drawingCache = webView.getDrawingCache();
        if (drawingCache != null) {
            // A random UUID file name means repeated screenshots never overwrite each other.
            File screenshot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), UUID.randomUUID().toString() + ".jpg");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(screenshot);
                // Quality 100 is the highest JPEG quality.
                drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                // Clearing out after a successful close keeps the finally block from closing the
                // stream a second time.
                out = null;
                // Asks the media scanner to index the new file so the system gallery lists it. The
                // success hint is shown only after the write has completed.
                MediaScannerConnection.scanFile(WebExActivity.this, new String[]{screenshot.getAbsolutePath()}, null, null);
                showHint("截图成功，请到系统相册中查看");
            } catch (IOException e) {
                // A failed write, including FileNotFoundException, which is a subclass of
                // IOException, only prints the stack trace. No hint is shown.
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        webView.setDrawingCacheEnabled(false);
    }

    private void initWebView() {
        webView = findViewById(R.id.webview);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Network images are blocked during the first load and unblocked in onPageFinished, so
        // text renders before images are fetched.
        webView.getSettings().setBlockNetworkImage(true);

        String userAgent = webView.getSettings().getUserAgentString();
        // Adds ";DJbrowser" to the stock user agent, so pages can tell they are running inside
        // this app.
        userAgent += ";DJbrowser";
        webView.getSettings().setUserAgent(userAgent);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, pages served over https may load http sub-resources.
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Remote debugging of page content is turned on only for builds flagged debuggable, and
        // only from KitKat, where the API exists.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.setOnCustomScrollChangeListener(new CustomWebView.OnCustomScrollChangeListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // t is the new vertical scroll offset. Any offset other than 0 blocks
                // pull-to-refresh until the page is back at the top.
                canRefresh = t == 0;
            }
        });

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false makes the refresh layout ignore the pull gesture, so scrolling
                // inside the page is not taken as a refresh.
                return canRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            // Full-screen state. Set in onShowCustomView and cleared in onHideCustomView.
            View customView;

            IX5WebChromeClient.CustomViewCallback customViewCallback;

            View originalContent;

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // A second show request while one is active hides the current view instead of
                // stacking another one.
                if (customViewCallback != null) {
                    onHideCustomView();
                } else {
                    ViewGroup parent = findViewById(android.R.id.content);
                    // The activity's own layout is removed from the content frame and kept, so
                    // onHideCustomView can put it back at index 0.
                    originalContent = (ViewGroup) parent.getChildAt(0);
                    parent.removeView(originalContent);
                    parent.addView(view);

                    customView = view;
                    customViewCallback = callback;
                    // Full-screen content, such as video, is forced to landscape. Hiding it forces
                    // portrait.
                    WebExActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (customViewCallback != null) {
                    // Tells the page that the full-screen view has closed, and clears the callback
                    // so a later show starts fresh.
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                ViewGroup parent = findViewById(android.R.id.content);
                if (customView != null) {
                    parent.removeView(customView);
                    customView = null;
                }

                if (originalContent != null) {
                    parent.addView(originalContent, 0);
                    originalContent = null;
                }
                WebExActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!StringUtils.isEmpty(title)) {
                    // Titles longer than 10 characters keep their first 9 characters plus "...".
                    // For example, a 12-character title becomes 9 characters plus "...", for 12 in
                    // total, while a title of exactly 10 characters is shown unchanged.
                    if (title.length() > 10) {
                        title = title.substring(0, 9) + "...";
                    }

                    setTitleText(title);
                }
            }
        });

        pageStarted = false;
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Uses the activity's own address, not the url of the page that just finished, so
                // the share button always reflects the page the activity was opened with.
                updateShareButton(WebExActivity.this.url);
                // Ends a pull-to-refresh that onRefresh started.
                refreshLayout.refreshComplete();
                webView.getSettings().setBlockNetworkImage(false);
                webView.setVisibility(View.VISIBLE);

                hideLoading();

                // The share board opens on every page finish while the show_share extra is true.
                if (getIntent().getBooleanExtra(SHOW_SHARE_KEY, false)) {
                    showShareBoard();
                }

                // Passes the app version name to the page's getVersion function once the page has
                // loaded.
                loadUrl("javascript: getVersion('" + AppConfig.VERSION_NAME + "')");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // the first page start loads the activity's own url
                if (!pageStarted) {
                    pageStarted = true;
                    // Loads the stored address exactly as it was given, without the djt parameter
                    // that onCreate added.
                    loadUrl(WebExActivity.this.url);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                LogUtils.log("request ==> " + url);
                // Any intercepted navigation also counts as the first start, which stops
                // onPageStarted from reloading the base address afterwards.
                if (!pageStarted) {
                    pageStarted = true;
                }

                final Uri uri = Uri.parse(url);
                // Overwritten on every intercepted navigation, including ones that fall through to
                // a normal load.
                apiVersion = uri.getQueryParameter(DJ_VERSION_PARAM);
                // only the app's own pages may call native actions; other pages' links load as links
                if (!WebUrls.isOwnPage(view.getUrl())) {
                    return false;
                }

                // A non-empty djsign parameter takes priority over every other dj* parameter.
                if (handleSignUri(uri)) {
                    return true;
                } else {
                    String djtypeString = uri.getQueryParameter("djtype");
                    // A missing djtype becomes an empty string.
                    djtypeString = djtypeString == null ? "" : uri.getQueryParameter("djtype");
                    final String api = uri.getQueryParameter("djapi");
                    final String addr = uri.getQueryParameter("djaddr");
                    final String content = uri.getQueryParameter("djcontent");
                    final String success = uri.getQueryParameter("djsuccess");
                    final String fail = uri.getQueryParameter("djfail");

                    // djapi values other than "1" and "2" take the djtype path. For example,
                    // djapi=3 with djtype=13 reaches handleJsAction(13, ...), while djapi=1 goes
                    // to the login and authorization branch whatever djtype is.
                    if (StringUtils.isEmpty(api) || !(api.equals("2") || api.equals("1"))) {
                        // A djtype that isNumber rejects falls through to return false, and the
                        // WebView then loads the URL itself.
                        if (StringUtils.isNumber(djtypeString)) {
                            final int actionType = Integer.valueOf(djtypeString);
                            WebLauncher launcher = new WebLauncher(WebExActivity.this);
                            launcher.handle(actionType, addr);
                            // WebLauncher gets the first chance to handle the type. Only types it
                            // does not handle reach handleJsAction.
                            if (launcher.getResult().isHandled()) {
                                handleJsCallback(uri);
                            } else {
                                // Types 9, 10 and 1001 wait for the login observable.
                                // handleJsAction runs on every emitted status without checking its
                                // value.
                                if (needsLogin(actionType)) {
                                    getLoginObservable().subscribe(new LoginHelper.LoginSubscriber<LoginHelper.LoginStatus>() {
                                        @Override
                                        public void onNext(LoginHelper.LoginStatus loginStatus) {
                                            onLoginResult(loginStatus);
                                        }

                                        public void onLoginResult(LoginHelper.LoginStatus loginStatus) {
                                            handleJsAction(actionType, addr, content, success, fail, uri);
                                        }
                                    });
                                } else {
                                    handleJsAction(actionType, addr, content, success, fail, uri);
                                }
                            }
                            // The URL is consumed whether the action ran now or is waiting for
                            // login.
                            return true;
                        }
                    } else {
                        getLoginObservable().subscribe(new LoginHelper.LoginSubscriber<LoginHelper.LoginStatus>() {
                            @Override
                            public void onNext(LoginHelper.LoginStatus loginStatus) {
                                onLoginResult(loginStatus);
                            }

                            public void onLoginResult(LoginHelper.LoginStatus loginStatus) {
                                // Authorization needs a bound phone. Without one, the
                                // phone-binding flow starts instead, and the page's callbacks are
                                // not called.
                                if (UserManager.getInstance().isPhoneBound()) {
                                    callShareCallbacks(api, addr, success, fail);
                                } else {
                                    UserManager.getInstance().startBindPhone(WebExActivity.this);
                                }
                            }
                        });
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorPage(new String[]{getString(R.string.webview_404)});
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    /**
     * Reports back to the page only when both djcallback and target are present. The payload is
     * always the JSON object {"djtype":"true"}, and the builder is given true for its last
     * argument.
     */
    private void handleJsCallback(Uri uri) {
        String djcallback = uri.getQueryParameter("djcallback");
        String target = uri.getQueryParameter("target");
        if (djcallback != null && target != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("djtype", "true");
            loadUrl(new JSApiBuilder(djcallback, new Gson().toJson(params), target, true).toString());
        }
    }

    /**
     * Runs the native side of a numeric djtype. addr carries the action's argument: an id, a JSON
     * string or text, depending on the type. onsuccess and onfail name page JavaScript functions.
     * Unknown types do nothing except the final callback.
     */
    public void handleJsAction(int actionType, String addr, String content, final String onsuccess, String onfail, Uri uri) {
        // handle action in activity
        if (actionType == 9) {
            // Type 9 toggles a follow for the id in addr and then calls the page's onsuccess
            // function.
            refreshDatabaseThenJs(addr, onsuccess);
        } else if (actionType == 10) {
            // Type 10 posts content against addr through submitComment, which calls onsuccess or
            // onfail in the page.
            reportPost(addr, content, onsuccess, onfail);
        } else if (actionType == 13) {
            // Type 13 treats addr as a share JSON, and type 1005 treats it as a share-board JSON.
            shareFromJson(addr);
        } else if (actionType == 1005) {
            shareFromBoardJson(addr);
        } else if (actionType == 1002) {
            // Type 1002 logs the user out.
            logoutUser();
        } else if (actionType == 15) {
            // Type 15 opens the rich-post editor, and type 1001 opens the pray editor for the id
            // in addr. Its result returns through onActivityResult with request code 4097.
            openRichPostPublish();
        } else if (actionType == 1001) {
            openPrayPublish(addr, onsuccess, onfail);
        } else if (1003 == actionType) {
            // Type 1003 disables pull-to-refresh on the layout.
            refreshLayout.setMode(PtrFrameLayout.Mode.NONE);
        } else if (actionType == 1006) {
            // Type 1006 asks for storage permission and takes a screenshot once it is granted.
            requestStoragePermission();
        } else if (actionType == 1007) {
            // Type 1007 copies addr to the clipboard and confirms with a toast.
            ClipboardUtils.copy(this, addr);
            showToastRes(R.string.toast_copy_success);
        } else if (actionType == 1008) {
            // Type 1008 opens customer service with addr.
            CustomerServiceLauncher.open(this, addr);
        } else if (actionType == 1009) {
            // Type 1009 closes the page. Type 1010 opens payment for addr and then closes this
            // page.
            finish();
        } else if (actionType == 1010) {
            PayActivity.start(this, addr);
            finish();
        } else if (actionType == 1015) {
            // Type 1015 hands the whole URI, the callbacks and the WebView to ActionDispatcher.
            ActionDispatcher.getInstance().dispatch(uri, addr, this, onsuccess, onfail, webView);
        }


        // Runs after every branch, including unknown types and types that close the activity.
        handleJsCallback(uri);
    }

    private void requestStoragePermission() {
        permissionHelper = new PermissionRequester();
        // Uses request code 263. The result reaches permissionCallback through
        // onRequestPermissionsResult.
        permissionHelper.request(this, 263, permissionCallback, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private PermissionRequester.Callback permissionCallback = new PermissionRequester.Callback() {
        @Override
        public void onGranted() {
            saveScreenshot();
        }

        @Override
        public void onDenied() {

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the requester created by requestStoragePermission, which decides
        // between onGranted and onDenied.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showShareBoard() {
        // The share content comes from intent extras rather than from the page. The tag on the
        // clicked view is the platform index that shareToPlatform expects.
        final String image = getIntent().getStringExtra(SHARE_PIC_KEY);
        final String title = getIntent().getStringExtra(SHARE_TITLE_KEY);
        final String desc = getIntent().getStringExtra(SHARE_DESC_KEY);
        final String url = getIntent().getStringExtra(SHARE_URL_KEY);
        ListDialogUtils.createShareDialog(this, getString(R.string.text_share_board_tips), new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View v) {
                shareToPlatform(((Integer) v.getTag()).intValue(), image, title, desc, url);
            }
        }).show();
    }

    /**
     * Action types that must wait for the login observable before they run.
     */
    public boolean needsLogin(int actionType) {
        return actionType == 9
                || actionType == 10
                || actionType == 1001;
    }

    public void openPrayPublish(String pid, String onsuccess, String onfail) {
        // An empty pray id opens nothing. The page's callback names travel as extras and come back
        // in onActivityResult.
        if (!TextUtils.isEmpty(pid)) {
            ActivityRouter.from(this)
                    .to(PublishPrayActivity.class)
                    .putExtra("prayId", pid)
                    .putExtra("success", onsuccess)
                    .putExtra("fail", onfail)
                    .startForResult(4097);
        }
    }

    public void openRichPostPublish() {
        ActivityRouter.from(this)
                .to(PublishRichPostAcitivity.class)
                .start();
    }

    public void reportPost(String pid, String content, String onsuccess, String onfail) {
        submitComment(pid, content, onsuccess, onfail);
    }

    public void refreshDatabaseThenJs(String addr, final String onsuccess) {
        FollowDao followDao = new FollowDao(this);
        // onsuccess is called after the toggle whatever the new follow state is.
        followDao.toggleFollow(addr, new FollowDao.FollowToggleListener() {
            @Override
            public void onToggled(FollowDao dao, boolean isFollow) {
                loadUrl("javascript: " + onsuccess + "()");
            }
        });
    }

    private void logoutUser() {
        UserManager.logout();
    }

    /**
     * addr is JSON in the ShareJsonContent shape. Any exception, including a null result from
     * fromJson, ends without feedback.
     */
    private void shareFromJson(String shareJson) {
        try {
            Gson gson = new Gson();
            ShareJsonContent shareContent = gson.fromJson(shareJson, ShareJsonContent.class);
            showSharePanel(shareContent.title, shareContent.content, shareContent.image, shareContent.url);
        } catch (Exception e) {
        }
    }

    private void shareFromBoardJson(String shareJson) {
        try {
            Gson gson = new Gson();
            ShareBoard shareBoard = gson.fromJson(shareJson, ShareBoard.class);
            if (shareBoard != null) {
                Uri uri = Uri.parse(URLDecoder.decode(shareBoard.getUrl()));
                String pic = uri.getQueryParameter(DJ_PIC_PARAM);
                String title = uri.getQueryParameter(DJ_TITLE_PARAM);
                String desc = uri.getQueryParameter(DJ_DESC_PARAM);

                String url = uri.buildUpon().clearQuery().toString();
                // The board type chooses the dialog: 2 shows the grid dialog with the board's tips
                // text, and any other type shows the list panel.
                showShareOrReport(title, desc, pic, url, shareBoard.getType(), shareBoard.getTips());

            }
        } catch (Exception e) {
        }
    }

    private void setTitleText(String title) {
        titleBar.setTitle(title);
    }

    private void updateShareButton(final String url) {
        // Only http or https addresses whose djtitle, djpic and djdesc are all non-empty get a
        // share button. Nothing here removes a button once it has been set.
        if (url != null && !"".equals(url.trim()) && url.startsWith("http")) {
            Uri uri = Uri.parse(url);
            final String pic = uri.getQueryParameter(DJ_PIC_PARAM);
            final String title = uri.getQueryParameter(DJ_TITLE_PARAM);
            final String desc = uri.getQueryParameter(DJ_DESC_PARAM);
            final String path = uri.buildUpon().clearQuery().toString();

            if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(pic) && !StringUtils.isEmpty(desc) && !StringUtils.isEmpty(path)) {
                titleBar.setRightButton(R.drawable.icon_share_h5, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isEmpty(url)) {
                            // The click parses the same address again, so it shares the same card
                            // that passed the check above.
                            Uri uri = Uri.parse(url);
                            String pic = uri.getQueryParameter(DJ_PIC_PARAM);
                            String title = uri.getQueryParameter(DJ_TITLE_PARAM);
                            String desc = uri.getQueryParameter(DJ_DESC_PARAM);
                            String path = uri.buildUpon().clearQuery().toString();
                            showSharePanel(title, desc, pic, path);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onRefresh() {
        // Stores the current time as the new djt value. The reload below carries it, so each
        // refresh requests a URL that differs from the last one.
        SharedPreferences.Editor editor = ZenbeFenApplication.mPrefrence.edit();
        editor.putString(DJT_KEY, String.valueOf(System.currentTimeMillis()));
        editor.commit();
        loadUrl(appendDjtParam(url));
    }

    public static String appendDjtParam(String url) {
        // With nothing stored yet, the current time is used but not saved. Non-http addresses come
        // back unchanged.
        String djt = ZenbeFenApplication.mPrefrence.getString(DJT_KEY, String.valueOf(System.currentTimeMillis()));
        if (url.startsWith("http")) {
            Uri djtUri = Uri.parse(url).buildUpon().appendQueryParameter(DJT_KEY, djt).build();
            url = djtUri.toString();
        }
        return url;
    }

    /**
     * Callers subscribe to this and continue their action in onNext when a login status arrives.
     */
    public Observable<LoginHelper.LoginStatus> getLoginObservable() {
        Observable<LoginHelper.LoginStatus> loginObservable = LoginHelper.getInstance().loginObservable(this)
                .map(new Func1<LoginHelper.LoginStatus, LoginHelper.LoginStatus>() {
                    @Override
                    public LoginHelper.LoginStatus call(LoginHelper.LoginStatus loginStatus) {
                        if (loginStatus != LoginHelper.LoginStatus.ALREADY_LOGIN) {
                        }
                        return loginStatus;
                    }
                });
        return loginObservable;
    }

    private boolean handleSignUri(Uri uri) {
        boolean isHandled;
        String sign = uri.getQueryParameter(LoginRedirectTask.SIGN_KEY);

        if (!TextUtils.isEmpty(sign)) {
            // The task reads every parameter it needs from the URI when it is created, then runs
            // straight away on this thread.
            final LoginRedirectTask loginRedirectTask = new LoginRedirectTask(uri);
            loginRedirectTask.run();
            isHandled = true;
        } else {
            isHandled = false;
        }
        return isHandled;
    }

    private void openSignUrl(String sign, String callback, String target, boolean isLoggedIn) {
        if (!isFinishing()) {
            String json;
            // A djversion of "3" from the last intercepted navigation selects the V3 format, and
            // any other value uses the default format. Nothing is loaded once the activity is
            // finishing.
            if (apiVersion != null && TextUtils.equals(apiVersion, "3")) {
                json = ShareTextFormatter.formatV3(sign);
            } else {
                json = ShareTextFormatter.format(sign);
            }
            String url = new JSApiBuilder(callback, json, target, isLoggedIn)
                    .toString();
            loadUrl(url);
        }
    }

    private void legacyLoad(String url, boolean isLoggedIn) {
    }

    private void callShareCallbacks(String api, String addr, final String success, final String fail) {
        SocialAuthHelper.authorize(this, api, addr, new SocialAuthHelper.Callback() {
            @Override
            public void onSuccess(String json, String type) {
                // Builds a call to the page. For example, success "onOk", json {"a":1} and type
                // "wx" load javascript: onOk({"a":1},'wx'). json and e are inserted unquoted,
                // while type is wrapped in single quotes.
                loadUrl("javascript: " + success + "(" + json + ",'" + type + "')");
            }

            @Override
            public void onFailure(String e, String type) {
                loadUrl("javascript: " + fail + "(" + e + ",'" + type + "')");
            }
        });
    }

    /**
     * Handles a djsign navigation. It optionally logs in, optionally requires a bound phone, and
     * then sends the formatted sign back through openSignUrl with a true or false login flag.
     */
    private class LoginRedirectTask extends LoginHelper.LoginSubscriber<LoginHelper.LoginStatus> implements Runnable {
        static final String SIGN_KEY = "djsign";
        static final String CALLBACK_KEY = "djcallback";
        static final String TARGET_KEY = "target";
        private static final String CLOGIN_KEY = "cklogin";
        private static final String CBIND_KEY = "ckbind";

        private final String signValue, callbackValue, targetValue;
        private final String cloginValue, cbindValue;


        /**
         * Binding success passes false to openSignUrl, and cancelling passes true.
         */
        BindPhoneActivity.BindCallback bindCallback = new BindPhoneActivity.BindCallback() {
            @Override
            public void onSuccess() {
                openSignUrlPlain();
            }

            @Override
            public void onCancel() {

                openSignUrlLogged();
            }
        };


        @Override
        public void onNext(LoginHelper.LoginStatus loginStatus) {
            onLoginResult(loginStatus);
        }

        public LoginRedirectTask(Uri uri) {
            signValue = uri.getQueryParameter(SIGN_KEY);
            callbackValue = uri.getQueryParameter(CALLBACK_KEY);
            targetValue = uri.getQueryParameter(TARGET_KEY);
            cloginValue = uri.getQueryParameter(CLOGIN_KEY);
            cbindValue = uri.getQueryParameter(CBIND_KEY);
        }

        @Override
        public void run() {
            // cklogin is read with Boolean.parseBoolean, so only "true" in any letter case
            // triggers login. Otherwise the sign is sent at once with the flag false.
            if (Boolean.parseBoolean(cloginValue)) {
                getLoginObservable().subscribe(this);
            } else {
                openSignUrlPlain();
            }
        }

        /**
         * The status value is not inspected. Only the ckbind flag and the current phone binding
         * decide what happens next.
         */
        public void onLoginResult(LoginHelper.LoginStatus loginStatus) {
            boolean needBindPhone = Boolean.parseBoolean(cbindValue);
            boolean isBinded = UserManager.getInstance().isPhoneBound();
            if (needBindPhone && !isBinded) {
                // The callback is registered before the binding screen starts, so its outcome can
                // reach this task.
                BindPhoneActivity.setCallback(bindCallback);
                UserManager.getInstance().startBindPhone(WebExActivity.this);
            } else {
                openSignUrlPlain();
            }
        }

        @Override
        public void onError(Throwable e) {
            // A failed login still sends the sign, with the flag true.
            openSignUrlLogged();
        }

        private void openSignUrlLogged() {
            openSignUrl(signValue, callbackValue, targetValue, true);
        }

        private void openSignUrlPlain() {
            openSignUrl(signValue, callbackValue, targetValue, false);
        }
    }

    /**
     * Every page callback and navigation goes through this method. Calls made before initWebView
     * are dropped.
     */
    private void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    private void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    private void showSharePanel(final String title, final String desc, final String pic, final String path) {
        // The list's positions feed straight into shareToPlatform, so only positions 0 to 4 share
        // anything.
        ListDialogUtils.createListDialog(this,
                getResources().getStringArray(R.array.share_panel_report_5),
                7,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        shareToPlatform(position, pic, title, desc, path);
                    }
                }
        ).show();
    }

    private void showShareOrReport(final String title, final String desc, final String pic, final String path, final int type, String tips) {
        if (type == 2) {
            ListDialogUtils.createShareDialog(this, tips, new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View v) {
                            shareToPlatform(((Integer) v.getTag()).intValue(), pic, title, desc, path);
                        }
                    }
            ).show();
        } else {
            ListDialogUtils.createListDialog(this,
                    getResources().getStringArray(R.array.share_panel_report_5),
                    7,
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            dialog.dismiss();
                            shareToPlatform(position, pic, title, desc, path);
                        }
                    }
            ).show();
        }
    }

    private void shareToPlatform(int platform, String pic, String title, String desc, String path) {
        String shareContent;
        // An empty description is replaced by a fixed default text.
        if (StringUtils.isEmpty(desc)) {
            shareContent = "好物";
        } else {
            shareContent = desc;
        }

        // A non-empty image path that is not an http URL is treated as relative and gets
        // AppConfig.IMAGE_HOST prepended.
        if (!StringUtils.isHttpUrl(pic) && !StringUtils.isEmpty(pic)) {
            pic = AppConfig.IMAGE_HOST + pic;
        }

        ShareContent sc = new ShareContent(title, shareContent, pic, path);
        // With no image, the app logo drawable is used instead.
        if (StringUtils.isEmpty(pic)) {
            sc.localImg = R.drawable.icon_about_logo;
        }
        // Index 0 maps to WEIXIN, 1 to WEIXIN_CIRCLE, 2 to QQ, 3 to SINA and 4 to QZONE. Any other
        // index shares nothing.
        if (platform == 0) {
            ShareHelper.share(this, SHARE_MEDIA.WEIXIN, sc);
        } else if (platform == 1) {
            ShareHelper.share(this, SHARE_MEDIA.WEIXIN_CIRCLE, sc);
        } else if (platform == 2) {
            ShareHelper.share(this, SHARE_MEDIA.QQ, sc);
        } else if (platform == 3) {
            ShareHelper.share(this, SHARE_MEDIA.SINA, sc);
        } else if (platform == 4) {
            ShareHelper.share(this, SHARE_MEDIA.QZONE, sc);
        }
    }

    private void submitComment(final String pid, final String content, final String onsuccess, final String onfail) {
        // Content that is null or made only of spaces is rejected with a toast before any request
        // is sent.
        if (content == null || content.replace(" ", "").equals("")) {
            showToast(getString(R.string.toast_empty_comment));
        } else {
            HashMap<String, String> map = NetUtils.getVersionedParams();
            map.put("pid", pid);
            map.put("content", content);
            // Starts from the versioned base parameters and adds the post id, the text and type 5.
            map.put("type", "5");

            ApiClient2.addReply(ParamBuilder.create().setParams(map), new Callback<AddReplyResponse>() {
                @Override
                public void success(AddReplyResponse ret, Response response) {
                    // Code -107 shows the deny-word toast without calling either page callback.
                    // Code 0 calls onsuccess, and any other code calls onfail.
                    if (ret.code == -107) {
                        showToast(getString(R.string.deny_word));
                    } else if (ret.code == 0) {
                        loadUrl("javascript:" + onsuccess + "()");
                    } else {
                        loadUrl("javascript:" + onfail + "()");
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network failure only shows a toast. The page gets no callback.
                    showToast(getString(R.string.network_error));
                }
            });
        }
    }

    @Override
    public void onResume() {
        if (webView != null) {
            // Resumes the WebView before the base class resumes.
            webView.onResume();
        }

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
        // The window is hidden and every view is removed from the decor view before the WebView is
        // destroyed, so the WebView is detached when it is torn down.
        setVisible(false);
        if (webView != null) {
            ViewGroup container = (ViewGroup) getWindow().getDecorView();
            container.removeAllViews();
            webView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Pages opened from the splash screen start MainActivity after finishing, so the user
        // lands on the main screen.
        if (fromSplash) {
            Intent startMain = new Intent(this, MainActivity.class);
            startActivity(startMain);
        }
    }

    @Override
    public void trackPage() {
        // Records the page address as well as the page itself.
        TrackingHelper.Holder.INSTANCE.recordUrl(url);
        TrackingHelper.Holder.INSTANCE.recordPage(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 4097 is the request code from openPrayPublish. A success callback name in the result
            // is called in the page. With no name, or no result data, the page reloads instead.
            if (requestCode == 4097) {
                if (data != null) {
                    String onsuccess = data.getStringExtra("success");
                    if (!TextUtils.isEmpty(onsuccess)) {
                        loadUrl("javascript: " + onsuccess + "()");
                    } else {
                        reloadWebView();
                    }
                } else {
                    reloadWebView();
                }
            }
        }
    }
}
