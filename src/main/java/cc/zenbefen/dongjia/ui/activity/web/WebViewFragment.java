/*
 * Hosts a web page inside a pull-to-refresh layout and turns special navigation URLs from the page
 * into native actions. Navigation requests are intercepted in shouldOverrideUrlLoading: a djsign
 * parameter starts a sign-in check, djapi 1 or 2 starts social authorization, and a numeric djtype
 * goes to dispatchJsAction, after a login step for some types. Results travel back to the page by
 * loading javascript: URLs that call the function names the page passed in its own parameters.
 * Page events such as the title, load completion, close and refresh requests go out through the
 * WebViewCallback set by the host, which defaults to a no-op implementation. The view tree is
 * built once per fragment instance and reused until onDestroy clears it.
 */
package cc.zenbefen.dongjia.ui.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.ClipboardUtils;
import cc.zenbefen.dongjia.Utils.ListDialogUtils;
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
import cc.zenbefen.dongjia.live.homepage.view.BaseFragment;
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
import cc.zenbefen.dongjia.ui.activity.BindPhoneActivity;
import cc.zenbefen.dongjia.ui.activity.copyist.PublishPrayActivity;
import cc.zenbefen.dongjia.ui.activity.publish.PublishRichPostAcitivity;
import cc.zenbefen.dongjia.ui.fragment.ActionDispatcher;
import cc.zenbefen.dongjia.widget.CustomWebView;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.functions.Func1;

public class WebViewFragment extends BaseFragment {
    /**
     * Query parameters read from a decoded share URL in shareBoardFromJson to fill the share
     * title, picture and description.
     */
    private static final String TITLE_PARAM = "djtitle";
    private static final String PIC_PARAM = "djpic";
    private static final String DESC_PARAM = "djdesc";

    /**
     * Used until setUrl is called; reloadContent appends the djt parameter to it.
     */
    private static final String DEFAULT_URL = "http://www.webshop.example/";

    /**
     * Argument keys: when SHOW_SHARE_KEY is true, showShareBoard runs after each finished page and
     * reads the four SHARE_* values from the same arguments.
     */
    public static final String SHOW_SHARE_KEY = "show_share";
    public static final String SHARE_TITLE_KEY = "SHARE_TITILE";
    public static final String SHARE_DESC_KEY = "SHARE_DESC";
    public static final String SHARE_PIC_KEY = "SHARE_PIC";
    public static final String SHARE_URL_KEY = "SHARE_URL";

    /**
     * Name of the query parameter that appendTimestampParam adds to http URLs, and also the
     * preference key its value is read from.
     */
    public static final String DJT_PARAM_KEY = "djt";

    @Bind(R.id.webview)
    CustomWebView mWebView;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout mRefreshlayout;

    /**
     * Starts false in initWebView; the first onPageStarted sets it and loads url, unless
     * shouldOverrideUrlLoading has already set it.
     */
    private boolean initialUrlLoaded;
    /**
     * Receives page events; the constructor's no-op instance stays in place until setCallback
     * replaces it.
     */
    private WebViewCallback callback;
    private String url = DEFAULT_URL;

    /**
     * Updated on every scroll of the web view and read by the pull-to-refresh handler, so a pull
     * only refreshes while the page is scrolled to the very top.
     */
    private boolean canRefresh = true;


    public WebViewFragment() {
        callback = new EmptyWebViewCallback();
    }

    /**
     * Before the view exists the value is only stored; afterwards the page is reloaded at once
     * through reloadContent, with the djt parameter added.
     */
    public void setUrl(String url) {
        this.url = url;
        if (rootView != null)
            reloadContent();
    }

    public void setCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void reloadContent() {
        // A null url becomes an empty string, which loadUrl ignores, so nothing is loaded in that
        // case.
        loadUrl(appendTimestampParam(url));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, so the refresh layout and web view are set
        // up only the first time; onDestroy clears it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_webview, container, false);
            bindViews(rootView);

            mRefreshlayout.setKeepHeaderWhenRefresh(true);
            mRefreshlayout.setPtrHandler(new PtrHandler() {

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                    return canRefresh;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                    // The refresh indicator is ended in onPageFinished, which calls
                    // refreshComplete.
                    refreshContent();
                }
            });

            initWebView();
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Loading is stopped before the web view is destroyed; rootView is cleared so that a
            // later onCreateView inflates a fresh layout and callJsApi stops loading scripts.
            mWebView.stopLoading();
            mWebView.destroy();
        }
        rootView = null;
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4097 is the request code openPrayPage uses. When the result carries a success extra,
        // that function is called on the page with no arguments, for example doPray gives
        // javascript: doPray(); without data or without the extra, the page is reloaded instead.
        if (resultCode == Activity.RESULT_OK && requestCode == 4097) {
            // 发表祈福，成功后回调 回传的数据  进行 success 回调
            if (data != null) {
                String callBack = data.getStringExtra("success");
                if (!TextUtils.isEmpty(callBack)) {
                    loadUrl("javascript: " + callBack + "()");
                } else {
                    reloadWebView();
                }
            } else {
                reloadWebView();
            }
        }
    }

    private void reloadWebView() {
        // Uses the web view's own reload, so the current page is reloaded rather than url.
        if (mWebView != null)
            mWebView.reload();
    }


    public static String appendTimestampParam(String url){
        if(url == null){
            url = "";
        }else{
            String timestamp = ZenbeFenApplication.mPrefrence.getString(DJT_PARAM_KEY, String.valueOf(System.currentTimeMillis()));
            if(url.startsWith("http")){
                url = Uri.parse(url).buildUpon().appendQueryParameter(DJT_PARAM_KEY, timestamp).build().toString();
            }
        }
        return url;
    }

    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // Network images stay blocked while the page loads; onPageFinished lifts the block.
        mWebView.getSettings().setBlockNetworkImage(true);

        String ua = mWebView.getSettings().getUserAgentString();
        // The suffix is added to the web view's existing user agent string, not to a fixed one.
        mWebView.getSettings().setUserAgent(ua + ";DJbrowser");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许混合内容
            mWebView.getSettings().setMixedContentMode(0);
        }
        // Remote debugging of page content is turned on only for debuggable builds on API 19 and
        // newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (mWebView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(true);
        }
        mWebView.setOnCustomScrollChangeListener(new CustomWebView.OnCustomScrollChangeListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
               canRefresh = ( t == 0 );
            }
        });

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public boolean onJsAlert(com.tencent.smtt.sdk.WebView webView, String pageUrl, String message, JsResult jsResult) {
                return super.onJsAlert(webView, pageUrl, message, jsResult);
            }

            // State for the full-screen custom view: the view being shown, the activity content
            // child it replaced, and the callback to notify when it is hidden.
            View customView;
            View originalContent;
            IX5WebChromeClient.CustomViewCallback customViewCallback;

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // A show request while one is already showing hides the current one and returns,
                // so full-screen views are never stacked.
                if (customViewCallback != null) {
                    onHideCustomView();
                    return;
                }

                ViewGroup content = getActivity().findViewById(android.R.id.content);
                // Swaps the first child of the activity's content frame for the full-screen view;
                // onHideCustomView puts it back at index 0.
                originalContent = (ViewGroup) content.getChildAt(0);
                content.removeView(originalContent);
                content.addView(view);
                customView = view;
                customViewCallback = callback;

                //强制横屏 
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Each step checks its own field, so hiding when nothing is shown only resets the
                // orientation to portrait.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                ViewGroup content = getActivity().findViewById(android.R.id.content);
                if (customView != null) {
                    content.removeView(customView);
                    customView = null;
                }
                if (originalContent != null) {
                    content.addView(originalContent, 0);
                    originalContent = null;
                }
                //恢复竖屏 
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }


            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String pageTitle) {
                super.onReceivedTitle(webView, pageTitle);

                // Titles longer than 10 characters are cut to their first 9 plus an ellipsis:
                // ABCDEFGHIJKL (12 characters) becomes ABCDEFGHI..., while a 10-character title
                // passes unchanged. Empty titles are not reported.
                if (!StringUtils.isEmpty(pageTitle)) {
                    String title = pageTitle;
                    if (title.length() > 10) {
                        title = title.substring(0, 9) + "...";
                    }
                    callback.onTitleReceived(title);
                }
            }
        };
        // When the view is the SDK WebView type, the client is installed through
        // VdsAgent.setWebChromeClient; otherwise it is set directly.
        if (!(mWebView instanceof WebView)) {
            mWebView.setWebChromeClient(chromeClient);
        } else {
            VdsAgent.setWebChromeClient((WebView) mWebView, chromeClient);
        }

        // Reset before the client is set so that the first onPageStarted triggers the load of url.
        initialUrlLoaded = false;
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                // Ends any pull-to-refresh in progress, unblocks images, shows the view, then
                // tells the host and the page; the getVersion call passes the app version name and
                // only has effect if the page defines that function.
                mRefreshlayout.refreshComplete();
                mWebView.getSettings().setBlockNetworkImage(false);
                mWebView.setVisibility(View.VISIBLE);

                // Runs for every finished page, so with the argument set the share board appears
                // after each load, not just the first.
                if (getArguments() != null) {
                    if (getArguments().getBoolean(SHOW_SHARE_KEY, false)) {
                        showShareBoard();
                    }
                }

                callback.onPageLoaded(view, url);
                loadUrl("javascript: getVersion('" + AppConfig.VERSION_NAME + "')");
                afterPageLoad();
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView view, final String url, Bitmap favicon) {
                // Only the first page start loads the fragment's url as stored, without the djt
                // parameter; later starts pass straight through.
                if (!initialUrlLoaded) {
                    initialUrlLoaded = true;
                    loadUrl(WebViewFragment.this.url);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webview, final String request) {
                LogUtils.debug("request ==> " + request);
                // A link intercepted before any page start also counts, so the initial load in
                // onPageStarted is then skipped.
                if (!initialUrlLoaded) {
                    initialUrlLoaded = true;
                }

                boolean isHandled = false;
                final Uri uri = Uri.parse(request);

                // Sign requests take priority; the other parameters are read only when there is no
                // djsign value.
                isHandled = handleSignRequest(uri);

                if (!isHandled) {
                    // A missing djtype becomes an empty string, so the numeric check below decides
                    // whether anything is dispatched.
                    final String type = uri.getQueryParameter("djtype") == null ? "" : uri.getQueryParameter("djtype");

                    final String api = uri.getQueryParameter("djapi");
                    final String addr = uri.getQueryParameter("djaddr");
                    final String content = uri.getQueryParameter("djcontent");
                    final String success = uri.getQueryParameter("djsuccess");
                    final String fail = uri.getQueryParameter("djfail");


                    // djapi values 1 and 2 first wait for the login flow; if the user is then
                    // logged in, the social authorization chooser runs with the page's success and
                    // fail names, otherwise the login screen is opened through UserManager.
                    if (!StringUtils.isEmpty(api) && (api.equals("2") || api.equals("1"))) {
                        isHandled = true;
                        requestLogin().subscribe(new LoginHelper.LoginSubscriber() {
                            @Override
                            public void onLoginStatus(LoginHelper.LoginStatus loginStatus) {
                                if (UserManager.getInstance().isLogin()) {
                                    showLoginChooser(api, addr, success, fail);
                                } else {
                                    UserManager.getInstance().login(getActivity());
                                }
                            }
                        });
                    } else if (StringUtils.isNumeric(type)) {
                        isHandled = true;

                        // WebLauncher's gate decides the login state here; only the types listed
                        // in isLoginAction wait for the login flow first, and they are dispatched
                        // whatever the login outcome is.
                        final int typeValue = Integer.valueOf(type);
                        final WebLauncher launcher = new WebLauncher(getContext());
                        launcher.setType(typeValue, addr);

                        boolean isLogined = launcher.getGate().isLogin();

                        if (!isLogined) {
                            if (isLoginAction(typeValue)) {
                                requestLogin().subscribe(new LoginHelper.LoginSubscriber() {
                                    @Override
                                    public void onLoginStatus(LoginHelper.LoginStatus loginStatus) {
                                        dispatchJsAction(typeValue, addr, content, success, fail, uri);
                                    }
                                });
                            } else {
                                dispatchJsAction(typeValue, addr, content, success, fail, uri);
                            }
                        } else {
                            dispatchJsAction(typeValue, addr, content, success, fail, uri);
                        }
                    }
                }
                // Returning true keeps the web view from navigating to the special URL; unhandled
                // URLs load normally.
                return isHandled;
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Every reported load error shows the same webview_404 message, whatever the code.
                showError(getString(R.string.webview_404));

            }
        });
    }

    /**
     * Does nothing when the view is gone or the URL is null or empty; both page addresses and
     * javascript: calls go through here.
     */
    private void loadUrl(final String url) {
        if (mWebView != null) {
            if (StringUtils.isEmpty(url)) {
                return;
            }
            mWebView.loadUrl(url);
        }
    }


    /**
     * Each type maps to one action in the chain below and unlisted types do nothing, yet
     * invokeJsCallback still runs afterwards for every type, replying to the page if it gave
     * djcallback and target.
     */
    public void dispatchJsAction(int type, String addr, String content, String success, String fail, Uri uri) {

        if (type == 9) { // 9 关注/取消关注
            saveDataAndNotify(addr, success);
        } else if (type == 10) {   // 10 提交评论
            submitComment(addr, content, success, fail);
        } else if (type == 13) { // 13 分享  djaddr = 分享内容json串
            shareContentFromJson(addr);
        } else if (type == 1005) {  // 1005 分享  djaddr = 分享内容json串
            shareBoardFromJson(addr);
        } else if (type == 1002) { //退出登陆
            logoutUser();
        } else if (type == 15) { //发动态
            openRichPublish();
        } else if (type == 1001) { //发表祈福  addr 是祈福 id
            openPrayPage(addr, success, fail);
        } else if (1003 == type) { // 1003 禁用下拉刷新
            // Mode NONE disables pulling for the rest of this fragment's life; nothing here turns
            // it back on.
            mRefreshlayout.setMode(PtrFrameLayout.Mode.NONE);
        } else if (1006 == type) { // 请求刷新
            notifyPageRefresh();
        } else if (1007 == type) {
            // Copies addr as given and confirms with a toast.
            ClipboardUtils.copy(getActivity(), addr);
            showToast(R.string.toast_copy_success);
        } else if (1008 == type) {
            CustomerServiceLauncher.launch(getActivity(), addr);
        } else if (1009 == type) {
            notifyPageClosed();
        } else if (1010 == type) {
            // The payment screen is started and the page is closed in the same step through
            // onDone.
            PayActivity.start(getActivity(), addr);
            notifyPageClosed();
        }else if (1015  == type) {
            // Hands the whole URI to ActionDispatcher together with the success and fail names and
            // the web view.
            ActionDispatcher.getInstance().dispatch(uri, addr, getActivity(), success, fail, mWebView);
        }
        invokeJsCallback(uri);
    }

    private void notifyPageRefresh() {
        // callback holds the no-op default unless replaced, so these checks only matter after
        // setCallback(null).
        if (callback != null) {
            callback.onRefreshRequested();
        }
    }

    protected void notifyPageClosed() {
        if (callback != null) {
            callback.onDone();
        }
    }

    public void openPrayPage(String addr, String success, String fail) {

        if (!TextUtils.isEmpty(addr)) {
            // An empty prayId opens nothing. The success and fail names go along as extras, and
            // onActivityResult reads a success extra from the result for request code 4097.
            ActivityRouter.from(this).to(PublishPrayActivity.class).with("prayId", addr)
                    .with("success", success)
                    .with("fail", fail)
                    .forResult(4097);
        }
    }

    public void openRichPublish() {
        ActivityRouter.from(this).to(PublishRichPostAcitivity.class).start();
    }

    public void submitComment(String addr, String content, String success, String fail) {

        postReply(addr, content, success, fail);
    }

    public void saveDataAndNotify(String addr, final String success) {
        // The success function is called with no arguments once FollowDao reports the toggle,
        // whichever result it reports.
        new FollowDao(getContext()).setFollowed(addr, new FollowDao.FollowToggleListener() {
            @Override
            public void onToggled(FollowDao follow, boolean result) {
                loadUrl("javascript: " + success + "()");
            }
        });
    }

    private void logoutUser() {
        UserManager.logout();
    }

    private void shareContentFromJson(final String shareJson) {
        // Parse errors, and any exception thrown while opening the panel, are swallowed, leaving
        // the page without a panel.
        try {
            ShareJsonContent content = new Gson().fromJson(shareJson, ShareJsonContent.class);
            showSharePanel(content.title, content.content, content.image, content.url);
        } catch (Exception e) {

        }
    }

    private void postReply(String addr, String content, final String success, final String fail) {
        // Only spaces are stripped for the emptiness test, so a comment made of spaces alone is
        // refused with a toast and no page callback.
        if (content == null || content.replace(" ", "").equals("")) {
            showToast(getString(R.string.toast_empty_comment));
        } else {
            HashMap<String, String> params = NetUtils.getVersionedParams();
            params.put("pid", addr);
            params.put("content", content);
            params.put("type", "5");

            ApiClient2.addReply(ParamBuilder.create().setParams(params), new Callback<AddReplyResponse>() {
                @Override
                public void success(AddReplyResponse addReplyResponse, Response response) {
                    // Code 0 calls the page's success function and -107 only shows the deny_word
                    // toast; any other code calls fail. A network failure shows a toast and calls
                    // neither function.
                    if (addReplyResponse.code == -107) {
                        showToast(getString(R.string.deny_word));
                    } else if (addReplyResponse.code == 0) {
                        loadUrl("javascript:" + success + "()");
                    } else {
                        loadUrl("javascript:" + fail + "()");
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    showToast(getString(R.string.network_error));
                }
            });
        }
    }

    public boolean isLoginAction(int type) {
        // Only these types wait for the login flow before dispatch when the user is not logged in.
        return type == 9
                || type == 10
                || type == 1001;
    }

    private boolean handleSignRequest(Uri uri) {
        boolean isSignRequest = false;
        // Any non-empty djsign value marks the URL as a sign request; the task runs at once and
        // answers the page through callJsApi.
        if (!TextUtils.isEmpty(uri.getQueryParameter(SignLoginTask.SIGN_PARAM))) {
            isSignRequest = true;
            SignLoginTask task = new SignLoginTask(uri);
            task.run();
        }
        return isSignRequest;
    }

    private void showLoginChooser(final String api, final String addr, final String success, final String fail) {

        // On success the page's success function gets akey as a bare argument and userId quoted
        // and escaped, e.g. success ok, akey 5 and userId a'b give javascript: ok(5,'a\'b');
        // failure passes code and msg the same way.
        SocialAuthHelper.authorize(getActivity(), api, addr, new SocialAuthHelper.AuthListener() {
            @Override
            public void onSuccess(final String akey, final String userId) {
                loadUrl("javascript: " + success + "(" + akey + ",'" + escapeJs(userId) + "')");
            }

            @Override
            public void onFailure(final String code, final String msg) {
                loadUrl("javascript: " + fail + "(" + code + ",'" + escapeJs(msg) + "')");
            }
        });
    }

    private static String escapeJs(String value) {
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again; null stays null.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    private void showSharePanel(final String title, final String desc, final String pic, final String shareUrl) {
        // The chosen option position maps to a platform in shareToPlatform; positions past 4 share
        // nothing.
        final String[] shareOptions = getResources().getStringArray(R.array.share_panel_report_5);
        ListDialogUtils.showListDialog(getContext(), shareOptions, 7, new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                dialog.dismiss();
                shareToPlatform(position, pic, title, desc, shareUrl);
            }
        }).show();
    }

    private void showShareBoard() {
        if (getArguments() != null) {

            final String pic = getArguments().getString(SHARE_PIC_KEY);
            final String title = getArguments().getString(SHARE_TITLE_KEY);
            final String desc = getArguments().getString(SHARE_DESC_KEY);
            final String shareUrl = getArguments().getString(SHARE_URL_KEY);

            // The dialog view's tag carries the platform position as an Integer for
            // shareToPlatform.
            ListDialogUtils.showDialog(getContext(), getString(R.string.text_share_board_tips), new OnClickListener() {
                @Override
                public void onClick(DialogPlus dialog, View view) {
                    shareToPlatform((Integer) view.getTag(), pic, title, desc, shareUrl);
                }
            }).show();
        }
    }

    private void shareToPlatform(int position, String pic, String title, String desc, String shareUrl) {
        // Empty descriptions get a fixed default text. A non-empty picture that is not a URL is
        // taken as a path on AppConfig.IMAGE_HOST, e.g. p/1.jpg becomes IMAGE_HOST followed by
        // p/1.jpg; with no picture, the app logo drawable is used instead.
        if (StringUtils.isEmpty(desc)) {
            desc = "\u5e97\u94fa";
        }
        if (!StringUtils.isUrl(pic) && !StringUtils.isEmpty(pic)) {
            pic = AppConfig.IMAGE_HOST + pic;
        }
        final ShareContent content = new ShareContent(title, desc, pic, shareUrl);
        if (StringUtils.isEmpty(pic)) {
            content.localImg = R.drawable.icon_about_logo;
        }
        // Positions 0 to 4 each pick one share platform; any other position does nothing.
        if (position == 0) {
            ShareHelper.share(getActivity(), SHARE_MEDIA.WEIXIN, content);
        } else if (position == 1) {
            ShareHelper.share(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, content);
        } else if (position == 2) {
            ShareHelper.share(getActivity(), SHARE_MEDIA.QQ, content);
        } else if (position == 3) {
            ShareHelper.share(getActivity(), SHARE_MEDIA.SINA, content);
        } else if (position == 4) {
            ShareHelper.share(getActivity(), SHARE_MEDIA.QZONE, content);
        }
    }

    private void shareBoardFromJson(String shareJson) {
        try {
            final ShareBoard shareBoard = new Gson().fromJson(shareJson, ShareBoard.class);
            if (shareBoard != null) {
                // The decoded URL carries the title, description and picture as djtitle, djdesc
                // and djpic query parameters, and the whole decoded URL, those parameters
                // included, is what gets shared.
                String url = URLDecoder.decode(shareBoard.getUrl());

                Uri uri = Uri.parse(url);
                String pic = uri.getQueryParameter(PIC_PARAM);
                showShareOptions(uri.getQueryParameter(TITLE_PARAM), uri.getQueryParameter(DESC_PARAM), pic, uri.toString(), shareBoard.getType(), shareBoard.getTips());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replies only when both djcallback and target were in the URI, with a JSON argument whose
     * djtype entry is the string true.
     */
    private void invokeJsCallback(Uri uri) {
        String callback = uri.getQueryParameter(SignLoginTask.CALLBACK_PARAM);
        String target = uri.getQueryParameter(SignLoginTask.TARGET_PARAM);

        if (callback != null && target != null) {
            Map<String, String> args = new HashMap<>();
            args.put("djtype", "true");
            loadUrl(new JSApiBuilder(callback, new Gson().toJson(args), target, true).toString());
        }

    }

    private void showShareOptions(final String title, final String desc,
                                  final String pic, final String shareUrl, int type, String tips) {
        // Type 2 shows the icon board with the page's tips text; any other type shows the option
        // list.
        if (type == 2) {
            ListDialogUtils.showDialog(getContext(), tips, new OnClickListener() {
                @Override
                public void onClick(DialogPlus dialog, View view) {
                    shareToPlatform((Integer) view.getTag(), pic, title, desc, shareUrl);
                }
            }).show();
        } else {
            final String[] shareOptions = getResources().getStringArray(R.array.share_panel_report_5);
            ListDialogUtils.showListDialog(getContext(), shareOptions, 7, new OnItemClickListener() {
                @Override
                public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                    dialog.dismiss();
                    shareToPlatform(position, pic, title, desc, shareUrl);

                }
            }).show();
        }
    }

    public Observable<LoginHelper.LoginStatus> requestLogin(){
        // The map returns each status unchanged; callers subscribe with a LoginSubscriber.
        return LoginHelper.getInstance().loginObservable(getActivity())
                .map(new Func1<LoginHelper.LoginStatus, LoginHelper.LoginStatus>() {
                    @Override
                    public LoginHelper.LoginStatus call(LoginHelper.LoginStatus status) {
                        return status;
                    }
                });
    }


    /**
     * Runs the sign check for one intercepted URI: it reads the parameters once at construction,
     * subscribes itself to the login flow, and answers the page through callJsApi with the
     * original sign value and a true or false result.
     */
    private class SignLoginTask extends LoginHelper.LoginSubscriber implements Runnable {
        private final static String SIGN_PARAM = "djsign";
        private final static String CALLBACK_PARAM = "djcallback";
        private final static String TARGET_PARAM = "target";
        private final static String CK_LOGIN_PARAM = "cklogin";
        private final static String CK_BIND_PARAM = "ckbind";

        private final String signValue;
        private final String callbackValue;
        private final String targetValue;
        private final String ckLoginValue;
        private final String ckBindValue;

        public SignLoginTask(Uri uri) {
            this.signValue = uri.getQueryParameter(SIGN_PARAM);
            this.callbackValue = uri.getQueryParameter(CALLBACK_PARAM);
            this.targetValue = uri.getQueryParameter(TARGET_PARAM);
            this.ckLoginValue = uri.getQueryParameter(CK_LOGIN_PARAM);
            this.ckBindValue = uri.getQueryParameter(CK_BIND_PARAM);
        }

        @Override
        public void run() {
            // cklogin must parse as true, ignoring case, or the page gets an immediate failure
            // without any login attempt.
            boolean ckloginValueResult = Boolean.parseBoolean(ckLoginValue);
            if (ckloginValueResult) {
                requestLogin().subscribe(this);
            } else {
                callJsFailure();
            }
        }

        @Override
        public void onLoginStatus(LoginHelper.LoginStatus status) {
            // With ckbind true and no login yet, the bind callback is registered and login is
            // opened, and the answer comes later from bindListener. Without ckbind, the result is
            // simply whether the user is logged in now.
            boolean bindValue = Boolean.parseBoolean(ckBindValue);

            boolean isLogined = UserManager.getInstance().isLogin();
            if (bindValue && !isLogined) {
                BindPhoneActivity.setCallback(bindListener);
                UserManager.getInstance().login(getActivity());
            } else if (isLogined) {
                callJsSuccess();
            } else {
                callJsFailure();
            }
        }

        @Override
        public void onError(Throwable t) {
            callJsFailure();
        }

        private void callJsSuccess() {
            callJsApi(signValue, callbackValue, targetValue, true);
        }

        private void callJsFailure() {
            callJsApi(signValue, callbackValue, targetValue, false);
        }

        /**
         * Registered through BindPhoneActivity.setCallback; its success and cancel become the true
         * and false replies to the page.
         */
        BindPhoneActivity.BindCallback bindListener = new BindPhoneActivity.BindCallback() {

            @Override
            public void onSuccess() {
                callJsSuccess();
            }

            @Override
            public void onCancel() {
                callJsFailure();
            }
        };
    }

    private void callJsApi(String sign, String callbackValue, String targetValue, boolean result) {
        // Skipped once onDestroy has cleared the view, so late login results load no script. The
        // sign is reformatted with ShareTextFormatter before it is passed on.
        if (rootView != null) {
            String formattedSign = ShareTextFormatter.format(sign);
            loadUrl(new JSApiBuilder(callbackValue, formattedSign, targetValue, result).toString());
        }

    }

    /**
     * Host hooks: onTitleReceived gets the truncated page title, onPageLoaded fires after each
     * finished page, onDone comes from types 1009 and 1010, and onRefreshRequested comes from type
     * 1006.
     */
    public interface WebViewCallback {
        void onTitleReceived(String pageTitle);

        void onPageLoaded(com.tencent.smtt.sdk.WebView webView, String url);

        void onDone();

        void onRefreshRequested();
    }

    /**
     * Default installed by the constructor, so page events can be delivered before a host sets its
     * own callback.
     */
    static class EmptyWebViewCallback implements WebViewCallback {
        @Override
        public void onTitleReceived(String pageTitle) {
        }

        @Override
        public void onPageLoaded(com.tencent.smtt.sdk.WebView webView, String url) {
        }

        @Override
        public void onDone() {
        }

        @Override
        public void onRefreshRequested() {

        }
    }
}
