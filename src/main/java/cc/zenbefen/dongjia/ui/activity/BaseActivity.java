package cc.zenbefen.dongjia.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ShareUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.base.util.LogUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.djspm.tracker.PageSpmTracker;
import cc.zenbefen.dongjia.homepage.view.base.FullRefreshView;
import cc.zenbefen.dongjia.homepage.view.base.RefreshModeView;
import cc.zenbefen.dongjia.libmodule.rxjava.RxEvent;
import cc.zenbefen.dongjia.libmodule.ui.DJBaseActivity;
import cc.zenbefen.dongjia.widget.LoadingDialogHelper;
import cc.zenbefen.dongjia.widget.RefreshBinder;
import cc.zenbefen.dongjia.widget.RefreshLayout;
import cc.zenbefen.dongjia.widget.common.ErrorRefreshView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import io.reactivex.disposables.CompositeDisposable;

import butterknife.ButterKnife;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base screen class. It keeps every live instance in allActivitys and owns the request disposables
 * and one reusable progress dialog. It also wires pull-to-refresh so that pulling down calls
 * sync() and pulling up calls loadMore().
 */
public class BaseActivity extends DJBaseActivity implements RefreshModeView, FullRefreshView {
    public PtrFrameLayout mRefreshlayout;
    public FragmentTransaction mFragmentTransaction;
    public FragmentManager mFragmentManager;
    /**
     * Older screens that swap fragments themselves: this screen's fragment manager and their
     * current transaction.
     */
    public FragmentManager fragmentManager = getSupportFragmentManager();
    public FragmentTransaction fragmentTransaction;
    //记录页面对网络请求的引用便于页面退出时销毁
    protected CompositeDisposable disposables = new CompositeDisposable();
    public static LinkedList<BaseActivity> allActivitys = new LinkedList<>();
    //是否有页面在前台（onResume 到 onPause 之间）
    public static boolean isVisible;
    protected Dialog progressDialog;
    //旧页面自己创建的加载框
    protected Dialog mLoadingDialog;
    /**
     * Older list screens: the page's pull-to-refresh (id ptr_frame_layout), bound by
     * initRefreshLayout.
     */
    public RefreshLayout refreshLayout;
    //分享服务，由子类在分享时获取
    protected UMSocialService mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log(getClass().getSimpleName() + " onCreate");
        // A disposed CompositeDisposable disposes anything added to it immediately, so a fresh
        // container replaces one that is already disposed.
        if (disposables.isDisposed())
            disposables = new CompositeDisposable();
        // allActivitys is static and is changed only here and in onDestroy, so an instance stays
        // listed until it is destroyed.
        allActivitys.add(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        onMarkResume();
        trackPageView();
        logPageView();
        sendPageLog();
        LogUtils.log(getClass().getSimpleName() + " onResume");
        PageSpmTracker.getInstance().onPageResume(this);
        isVisible = true;
    }

    @Override
    protected void onPause() {
        // The tracker is told about the pause before super.onPause, pairing with onPageResume in
        // onResume.
        PageSpmTracker.getInstance().onPagePause(this);
        isVisible = false;
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        onStartTrack();
    }

    //onCreate 结束时调用，供子类重写
    public void afterCreate() {

    }

    //页面开始时的统计，供子类重写
    public void onStartTrack() {

    }

    //供子类重写
    public void onMarkResume() {

    }

    //返回时的统计，供子类重写
    public void onMarkReturn() {

    }

    //加载用户信息，供子类重写
    public void loadUserInfo() {

    }

    /**
     * Page-view hooks of the older screens, called on every resume; the screens that log a page
     * view override one of them.
     */
    public void trackPageView() {

    }

    public void logPageView() {

    }

    //页面日志，每次 onResume 时调用，供子类重写
    public void sendPageLog() {

    }

    //关闭按钮关闭页面时调用，供子类重写
    public void onClose() {

    }

    //详情页加载详情与更多作品，供子类重写
    public void loadDetail() {

    }

    public void loadMoreWorks() {

    }

    //加载国家区号列表，供子类重写
    public void loadCountryCodes() {

    }

    //刷新银行卡与余额，供提现页重写
    public void refreshBankCards() {

    }

    //切换到主页的第 index 个标签，供主页重写
    public void switchTab(int index) {

    }

    /**
     * Older list screens: binds the page's @Bind views; call after setContentView.
     */
    public void initBaseViews() {
        bindViews();
    }

    /**
     * Older list screens: a pull on the page's ptr_frame_layout runs onRefresh.
     */
    public void initRefreshLayout() {
        refreshLayout = findViewById(R.id.ptr_frame_layout);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
    }

    //下拉刷新时调用，供旧列表页重写
    public void onRefresh() {

    }

    /**
     * Older full-screen pages (the launcher): the window takes the whole screen, status bar
     * included.
     */
    public void setupWindow() {
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Older detail screens: the page could not be loaded; the error view's retry calls onRetry.
     */
    public void showLoadFailed() {
        showErrorView();
    }

    /**
     * Older detail screens: nothing to show; the page's empty view carries the message.
     */
    public void showEmpty(String message) {
        showEmptyMessage(message);
    }


    public <T extends View> T $(int id) {
        return findViewById(id);
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /**
     * Fills this screen's @Bind fields from its content view; call after setContentView.
     */
    public void bindViews() {
        ButterKnife.bind(this);
    }

    /**
     * Releases this screen's @Bind fields; older screens call it from onDestroy.
     */
    public void unbindViews() {
        ButterKnife.unbind(this);
    }

    /**
     * Older screens' name for turnToActivity: starts clazz with the extras in bundle (may be null).
     */
    public void openActivity(Class<?> clazz, Bundle bundle) {
        turnToActivity(clazz, bundle);
    }

    public void showToast(String message) {
        ToastUtils.show(this, message);
    }

    public void showToast(@StringRes int resId) {
        ToastUtils.show(this, resId);
    }

    public void sync() {

    }

    @Override
    protected void onDestroy() {
        LogUtils.log(getClass().getSimpleName() + " onDestroy");
        // Pending requests are disposed before super.onDestroy. The tracker identifies the page by
        // its hashCode as a string.
        disposeRequests();
        dismissProgressDialog();
        super.onDestroy();
        PageSpmTracker.getInstance().onPageDestroy(String.valueOf(hashCode()));
        allActivitys.remove(this);
    }


    /**
     * Disposes every request added to disposables. The container stays disposed afterwards, which
     * is why onCreate checks isDisposed().
     */
    private void disposeRequests() {
        disposables.dispose();
        disposables.clear();
    }

    /**
     * init refresh layout
     */
    public void initRefresh() {
        // Requires a PtrFrameLayout with id refresh_layout in the content view. The header is
        // inflated without a parent.
        mRefreshlayout = findViewById(R.id.refresh_layout);
        mRefreshlayout.setHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_head_refresh, null));
        mRefreshlayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                sync();
            }
        });
        // Horizontal swipes do not start a pull.
        mRefreshlayout.disableWhenHorizontalMove(true);
        mRefreshlayout.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(final PtrFrameLayout frame) {
                View view = frame.getHeaderView().findViewById(R.id.imageview_static);
                view.setVisibility(View.VISIBLE);
                // Each visibility change is also reported to VdsAgent, paired with the
                // setVisibility call just before it.
                VdsAgent.onSetViewVisibility(view, View.VISIBLE);
                view = frame.getHeaderView().findViewById(R.id.progressview);
                view.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view, View.GONE);
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshBegin(final PtrFrameLayout frame) {
                //刷新正在进行时的状态
                View view = frame.getHeaderView().findViewById(R.id.imageview_static);
                view.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view, View.GONE);
                view = frame.getHeaderView().findViewById(R.id.progressview);
                view.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view, View.VISIBLE);
            }

            @Override
            public void onUIRefreshComplete(final PtrFrameLayout frame) {
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
                //用户下拉过程中的变化监听
                View view = frame.getHeaderView().findViewById(R.id.imageview_static);
                // Rotation follows the pull distance: 0.5 of the header height gives 45 degrees
                // and a full pull gives 90.
                view.setRotation(90f * ptrIndicator.getCurrentPercent());
            }
        });

    }


    /**
     * 设置是否能加载更多
     */
    public void setCanAutoLoad(boolean canLoad) {

    }


    public void loadMore() {

    }


    /**
     * @param msg message
     */
    public void showShortToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    public void showLongToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.show();
        VdsAgent.showToast(toast);
    }

    public void showShortToast(int strId) {
        Toast toast = Toast.makeText(this, strId, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    public void showToastRes(int strId) {
        showShortToast(strId);
    }

    /**
     * @param clas   go to Activity class
     * @param bundle bundle info
     */
    public void turnToActivity(Class<?> clas, Bundle bundle) {
        // bundle is optional; with null the target starts without extras.
        Intent intent = new Intent(this, clas);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * @param clas        go to Activity class
     * @param bundle      bundle info
     * @param requestCode code onActivityResult receives
     */
    public void turnToActivity(Class<?> clas, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clas);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Initialization fragment transaction
     */
    public void initFragmentTran() {
        // A new transaction is begun on every call, and nothing here commits it.
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
    }


    /**
     * Edit text verification
     */
    public boolean checkEditText(EditText edit, String fieldName, String rules) {
        // rules must match the whole text, because matches() is used rather than find(). An
        // invalid pattern throws PatternSyntaxException. For example, rules "\\d{11}" with text
        // "123" shows the error toast and returns false.
        boolean bool = false;
        Pattern pattern = Pattern.compile(rules);
        Matcher matcher = pattern.matcher(edit.getText().toString());

        if (matcher.matches()) {
            bool = true;
        }

        // Empty text is reported as missing even when the pattern would accept an empty string.
        if ((edit.getText().toString()).equals("")) {
            showShortToast(fieldName + getString(R.string.notice_null));
            return false;
        }
        if (!bool) {

            showShortToast(getString(R.string.notice_error) + fieldName);
            return false;
        }
        return true;
    }


    /**
     * Like checkEditText, but answers without a toast.
     */
    public boolean checkEditTextNoToast(EditText edit, String fieldName, String rules) {
        String text = edit.getText().toString();
        return !text.equals("") && Pattern.compile(rules).matcher(text).matches();
    }

    /**
     * Display progress dialog
     */
    public void showProgressDialog() {
        // The dialog is created once and reused. An existing dialog keeps its earlier message and
        // is shown again even if it is already visible.
        if (this.progressDialog == null) {
            this.progressDialog = LoadingDialogHelper.create(this, getString(R.string.loading));
        }

        this.progressDialog.show();
        VdsAgent.showDialog(this.progressDialog);
    }

    /**
     * Display progress dialog
     */
    public void showProgressDialog(String message) {
        if (this.progressDialog == null) {
            this.progressDialog = LoadingDialogHelper.create(this, message);
            this.progressDialog.show();
            VdsAgent.showDialog(this.progressDialog);
        } else {
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
                VdsAgent.showDialog(this.progressDialog);
            }
            ((TextView) this.progressDialog.findViewById(R.id.textview_content)).setText(message);
        }
    }

    /**
     * Display progress dialog
     */
    public void showProgressDialog(boolean isCancelable) {
        // isCancelable takes effect only when the dialog is first created. An existing dialog
        // keeps its earlier setting.
        if (this.progressDialog == null) {
            this.progressDialog = LoadingDialogHelper.create(this, getString(R.string.loading), isCancelable);
        }

        this.progressDialog.show();
        VdsAgent.showDialog(this.progressDialog);
    }

    /**
     * Display progress dialog
     */
    public void showProgressDialog(String message, boolean isCancelable) {
        if (this.progressDialog == null) {
            this.progressDialog = LoadingDialogHelper.create(this, message, isCancelable);
            this.progressDialog.show();
            VdsAgent.showDialog(this.progressDialog);
        } else {
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
                VdsAgent.showDialog(this.progressDialog);
            }
            ((TextView) this.progressDialog.findViewById(R.id.textview_content)).setText(message);
        }
    }

    public void showLoading() {
        showProgressDialog();
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * The older screens' name for hideLoading.
     */
    public void dismissLoading() {
        hideLoading();
    }

    /**
     * Shows a request's error text as a toast.
     */
    public void showErrorMessage(String message) {
        showToastMessage(message);
    }

    /**
     * Remove progress dialog
     */
    public void dismissProgressDialog() {
        if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
            this.progressDialog.dismiss();
        }
        // Clearing the field makes the next showProgressDialog build a new dialog with that call's
        // arguments.
        this.progressDialog = null;
    }

    /**
     * Close keyboard
     */
    public void hideSoftware() {
        InputMethodManager imim = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focusView = getWindow().getCurrentFocus();
        // Acts only when some view in this window has focus. HIDE_NOT_ALWAYS leaves the keyboard
        // up if the user explicitly opened it.
        if (imim.isActive() && focusView != null) {
            imim.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    public void loadingFaild() {
        View errorRefresh = findViewById(R.id.error_refresh);
        if (errorRefresh != null) {
            errorRefresh.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(errorRefresh, View.VISIBLE);
            // The listener is replaced on each call. A click hides error_refresh and calls sync()
            // again.
            errorRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    errorRefresh.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(errorRefresh, View.GONE);
                    sync();

                }
            });
        }
    }

    public void refreshSuccess() {
        ErrorRefreshView errorRefreshView = $(R.id.errorRefreshLayout);
        if (errorRefreshView != null) {
            // Only errorRefreshLayout is hidden; error_refresh keeps its state.
            errorRefreshView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(errorRefreshView, View.GONE);
        }
    }

    /**
     * Shows errorRefreshLayout as the page's empty view, with the given text; a layout without it
     * shows nothing.
     */
    public void showEmptyView(@StringRes int messageId) {
        showEmptyMessage(getString(messageId));
    }

    /**
     * The empty view without text of its own.
     */
    public void showEmptyView() {
        showEmptyLayout();
    }

    public void hideEmptyView() {
        refreshSuccess();
    }

    /**
     * Older list screens: shows the text in the page's empty view.
     */
    public void showEmptyMessage(String message) {
        ErrorRefreshView errorRefreshView = showEmptyLayout();
        if (errorRefreshView != null) {
            errorRefreshView.setText(message);
        }
    }

    private ErrorRefreshView showEmptyLayout() {
        ErrorRefreshView errorRefreshView = $(R.id.errorRefreshLayout);
        if (errorRefreshView != null) {
            errorRefreshView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(errorRefreshView, View.VISIBLE);
        }
        return errorRefreshView;
    }

    /**
     * Older screens: loading, content and error states of the page; a tap on the error view's
     * retry button calls onRetry.
     */
    public void showLoadingView() {
        showLoading();
    }

    public void showContentView() {
        hideLoading();
        refreshSuccess();
    }

    public void showErrorView(String... messages) {
        hideLoading();
        showEmptyMessage(StringUtils.isArrayEmpty(messages) ? null : messages[0]);
        final View retryView = findViewById(R.id.error_refresh);
        if (retryView != null) {
            retryView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(retryView, View.VISIBLE);
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    retryView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(retryView, View.GONE);
                    onRetry();
                }
            });
        }
    }

    /**
     * Older screens: shows the first message as a toast; an empty array shows nothing.
     */
    public void showMessages(String[] messages) {
        if (!StringUtils.isArrayEmpty(messages)) {
            showShortToast(messages[0]);
        }
    }

    public void showErrorToast(@StringRes int resId) {
        showShortToast(resId);
    }

    /**
     * Older screens (RxJava 1): ends the stream when the screen reaches the event (DESTROY, PAUSE or
     * RESUME; DESTROY_VIEW counts as DESTROY here).
     */
    public <T> rx.Observable.Transformer<T, T> bindUntilEvent(RxEvent event) {
        final Lifecycle.Event until = event == RxEvent.PAUSE ? Lifecycle.Event.ON_PAUSE
                : event == RxEvent.RESUME ? Lifecycle.Event.ON_RESUME : Lifecycle.Event.ON_DESTROY;
        final rx.subjects.PublishSubject<Lifecycle.Event> reached = rx.subjects.PublishSubject.create();
        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event e) {
                if (e == until) {
                    source.getLifecycle().removeObserver(this);
                    reached.onNext(e);
                }
            }
        });
        return new rx.Observable.Transformer<T, T>() {
            @Override
            public rx.Observable<T> call(rx.Observable<T> observable) {
                return observable.takeUntil(reached);
            }
        };
    }

    //错误页重试，供子类重写
    public void onRetry() {

    }

    //下拉刷新与加载更多，供列表页重写
    public void refreshData() {

    }

    public void loadMoreData() {

    }

    //旧搜索结果页：筛选条件变了，供子类重写
    public void onFilterChanged() {

    }

    /**
     * Older list screens: the page's content is back, so the error view goes.
     */
    public void showContent() {
        refreshSuccess();
    }

    /**
     * Older list screens: shows the message in the page's error view.
     */
    public void showError(String message) {
        refreshFailed(message);
    }

    public void refreshFailed(int messageId) {
        refreshFailed(getString(messageId));
    }

    public void doRefresh() {
        // Shows the full-page errorRefreshLayout and hides the error_refresh retry view.
        View errorRefreshLayout = findViewById(R.id.errorRefreshLayout);
        if (errorRefreshLayout != null) {
            errorRefreshLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(errorRefreshLayout, View.VISIBLE);
        }
        errorRefreshLayout = findViewById(R.id.error_refresh);
        if (errorRefreshLayout != null) {
            errorRefreshLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(errorRefreshLayout, View.GONE);
        }
    }


    public void refreshFailed(String... message) {
        // Only the first message is used. A null or empty array skips errorRefreshLayout entirely,
        // but loadingFaild still runs. When a message is passed, the layout must contain
        // errorRefreshLayout.
        if (!StringUtils.isArrayEmpty(message)) {
            ErrorRefreshView errorRefreshView = $(R.id.errorRefreshLayout);
            errorRefreshView.setText(message[0]);
            errorRefreshView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(errorRefreshView, View.VISIBLE);
        }
        loadingFaild();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    protected void bindRefreshLayout(RefreshLayout refreshLayout) {
        // Pull-down only; loadMore() is never reached through this handler.
        this.mRefreshlayout = refreshLayout;
        mRefreshlayout.setMode(PtrFrameLayout.Mode.REFRESH);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                sync();
            }
        });
    }


    /**
     * The older screens' share set-up: the Umeng share service (unless the screen set its own)
     * with the share platforms.
     */
    public void initSocialSDK() {
        if (mController == null) {
            mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        }
        ShareUtils.configPlatforms(this, mController);
    }

    /**
     * The older screens' share service, for fragments sharing through their host screen.
     */
    public UMSocialService getControl() {
        if (mController == null) {
            mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        }
        return mController;
    }

    /**
     * The older screens' list with pull-to-refresh: pulling down calls sync(), pulling up calls
     * loadMore() when canLoadMore is true.
     */
    private PullToRefreshListView mPullListView;

    public void initRefreshView(PullToRefreshListView listView, boolean canLoadMore) {
        mPullListView = listView;
        listView.setMode(canLoadMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                sync();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                loadMore();
            }
        });
    }

    /**
     * Ends the pull of the list set by initRefreshView(PullToRefreshListView, boolean).
     */
    public void onRefreshComplete() {
        if (mPullListView != null) {
            mPullListView.onRefreshComplete();
        }
    }

    /**
     * The older screens' set-up of the loading state: the retry view starts hidden.
     */
    public void initLoadingView() {
        View errorRefresh = findViewById(R.id.error_refresh);
        if (errorRefresh != null) {
            errorRefresh.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(errorRefresh, View.GONE);
        }
    }


    /**
     * The older list screens' pull-to-refresh on a PtrFrameLayout: pulling down calls sync(),
     * pulling up calls loadMore() (in BOTH mode). A PtrListBinder ties the list's end to it.
     */
    public void initPtrRefreshView(PtrFrameLayout ptrFrameLayout) {
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadMore();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                sync();
            }
        });
    }

    public void initRefreshView(RefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.mRefreshlayout = refreshLayout;
        // Pull-down calls sync() and pull-up calls loadMore(). Load-more can fire only when the
        // layout is in BOTH mode.
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadMore();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                sync();
            }
        });
        new RefreshBinder(refreshLayout, recyclerView);
    }


    @Override
    public void setRefreshComplete() {
        // This method and the mode setters below require mRefreshlayout to be set first by
        // initRefresh, bindRefreshLayout or initRefreshView.
        mRefreshlayout.refreshComplete();
    }

    @Override
    public void setRefreshWithLoad() {
        mRefreshlayout.setMode(PtrFrameLayout.Mode.BOTH);
    }

    @Override
    public void setRefreshOnly() {
        mRefreshlayout.setMode(PtrFrameLayout.Mode.REFRESH);
    }

    @Override
    public void forbidRefresh() {
        mRefreshlayout.setMode(PtrFrameLayout.Mode.NONE);
    }

    @Override
    public void setFullRefresh() {
        doRefresh();
    }

    @Override
    public void fullRefreshSuccess() {
        refreshSuccess();
    }

    @Override
    public void fullRefreshFail(@StringRes int messageId) {
        refreshFailed(messageId);
    }

    @Override
    public void fullRefreshFail(String message) {
        // A null or empty message falls back to network_error.
        refreshFailed(StringUtils.isEmpty(message) ? getString(R.string.network_error) : message);
    }

    @Override
    public void showToastMessage(String message) {
        ToastUtils.show(this, message);
    }


    /**
     * Subclasses return EditText ids. When one of those has focus, touching down elsewhere hides
     * the keyboard. Returning null or an empty array turns this off.
     */
    public int[] hideSoftByEditViewIds() {
        return null;
    }

    // 触摸这些view时不做收起输入法的处理
    public View[] filterViewByIds() {
        return null;
    }

    /**
     * True only when v is an EditText whose id appears in ids; with no ids this is always false.
     */
    public boolean isFocusEditText(View v, int... ids) {
        if (v == null) {
            return false;
        }
        if (v instanceof EditText) {
            EditText et = (EditText) v;
            for (int id : ids) {
                if (et.getId() == id) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isTouchView(View[] views, MotionEvent ev) {
        if (views == null || views.length == 0) {
            return false;
        }
        int[] location = new int[2];

        for (View view : views) {
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getWidth();
            int bootom = top + view.getHeight();
            // Edges are exclusive, so a touch exactly on a border counts as outside. Bounds come
            // from getLocationOnScreen.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bootom) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Only ACTION_DOWN is examined. Filtered views are checked first, so touching them
            // never hides the keyboard.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {

                if (isTouchView(filterViewByIds(), ev)) {
                    return super.dispatchTouchEvent(ev);
                }

                // hideSoftByEditViewIds can be called three times per touch, so overrides should
                // be cheap and return the same ids each time.
                if (hideSoftByEditViewIds() == null || hideSoftByEditViewIds().length == 0) {
                    return super.dispatchTouchEvent(ev);
                }
                // 获得当前得到焦点的View，并判断是否是EditText
                if (isFocusEditText(getCurrentFocus(), hideSoftByEditViewIds())) {
                    // The keyboard is hidden before the event is dispatched, so the touch still
                    // reaches its target.
                    hideSoftware();
                }

            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // Any exception is swallowed and the event is reported as not consumed.
            return false;
        }

    }

    /**
     * Older yards: a finger went down on the screen (called from their onTouchEvent).
     */
    public void onTouchDown() {
    }

    /**
     * Older screens that take EventBus events register themselves here (once) and unregister
     * when they close.
     */
    public void registerEventBus() {
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    public void unRegisterEventBus() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Older lists: the footer under the list, its text telling whether more is loading or all is
     * shown; reaching it calls onLoadMore.
     */
    protected TextView footerText;
    private android.widget.ProgressBar footerProgress;

    public void setupLoadMore(final android.widget.ListView listView) {
        android.widget.LinearLayout footer = new android.widget.LinearLayout(this);
        footer.setGravity(android.view.Gravity.CENTER);
        footerProgress = new android.widget.ProgressBar(this);
        footerProgress.setVisibility(View.GONE);
        footerText = new TextView(this);
        footer.addView(footerProgress);
        footer.addView(footerText);
        listView.addFooterView(footer);
        listView.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                        && footerProgress.getVisibility() != View.VISIBLE) {
                    onLoadMore();
                }
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setLoadingVisible(boolean visible) {
        if (footerProgress != null) {
            footerProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    //列表到底时加载下一页，供子类重写
    public void onLoadMore() {

    }

    //页面展示的统计，供子类重写
    public void onPageShow() {

    }

    /**
     * Older screens: the page was left (it stopped showing); pages that log their visit override it.
     */
    public void onPageLeave() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        onPageLeave();
    }

    //返回前调用，供子类重写
    public void beforeBack() {

    }

    //页面统计，供子类重写
    public void trackPage() {

    }

    /**
     * Older web page: a short hint as a toast.
     */
    public void showHint(String hint) {
        showShortToast(hint);
    }

    /**
     * Older web page: the page could not be loaded; the error view shows the first message.
     */
    public void showErrorPage(String[] messages) {
        showErrorView(messages);
    }

    /**
     * Older paged screens' pull-to-refresh: pulling down reloads (refreshData, or loadFirstPage on
     * the paged screens), pulling up loads more (loadMoreData, or loadNextPage) while loading more
     * is enabled.
     */
    private PullToRefreshBase<?> mPullView;
    private boolean mCanLoadMore;

    public void initPullToRefresh(PullToRefreshBase<?> view, boolean canLoadMore) {
        mPullView = view;
        mCanLoadMore = canLoadMore;
        view.setMode(canLoadMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                refreshData();
                loadFirstPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                loadMoreData();
                loadNextPage();
            }
        });
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mCanLoadMore = enabled;
        if (mPullView != null) {
            mPullView.setMode(enabled ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Pulling on or off altogether (while a request runs).
     */
    public void setPullEnabled(boolean enabled) {
        if (mPullView != null) {
            mPullView.setMode(enabled ? (mCanLoadMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START) : PullToRefreshBase.Mode.DISABLED);
        }
    }

    public void completeRefresh() {
        if (mPullView != null) {
            mPullView.onRefreshComplete();
        }
    }

    //加载第一页，供本包的子类重写
    void loadFirstPage() {

    }

    //加载下一页，供本包的子类重写
    void loadNextPage() {

    }

    //标题栏返回时调用，供子类重写
    public void onNavigateBack() {

    }

    //初始化加载中、出错等状态视图，供子类重写
    public void initStatusLayout() {
        initLoadingView();
    }

    //初始化状态视图（旧名）
    public void initStateViews() {
        initStatusLayout();
    }

    /**
     * Older detail pages: the page is in an error state (state tells which); the error view shows.
     */
    public void showError(int state) {
        showErrorView();
    }

    /**
     * Older detail pages: the content is gone (deleted); the error view shows the message.
     */
    public void showFailureView(@StringRes int messageId) {
        showErrorView(getString(messageId));
    }

    //加载更多结束，供子类重写
    public void onLoadMoreComplete() {

    }

    public void showLoadingDialog(boolean cancelable) {
        showProgressDialog(cancelable);
    }

    public String formatString(@StringRes int resId, Object... args) {
        return getString(resId, args);
    }

    /**
     * Older pages with a list inside a scroll view: the footer under the list tells whether more
     * is loading; scrolling to the bottom calls loadMore unless a load is under way.
     */
    protected TextView mLoadMoreTextView;
    private boolean isLoadingMore;

    public void initLoadMoreView(android.widget.ListView listView, final android.widget.ScrollView scrollView) {
        mLoadMoreTextView = new TextView(this);
        mLoadMoreTextView.setGravity(android.view.Gravity.CENTER);
        listView.addFooterView(mLoadMoreTextView);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new android.view.ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                View content = scrollView.getChildAt(0);
                if (content != null && !isLoadingMore
                        && content.getBottom() <= scrollView.getHeight() + scrollView.getScrollY()) {
                    loadMore();
                }
            }
        });
    }

    public void setIsLoadingMore(boolean loadingMore) {
        isLoadingMore = loadingMore;
    }
}
