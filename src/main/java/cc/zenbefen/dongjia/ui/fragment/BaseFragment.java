/*
 * Provides a base fragment for list and detail pages: one lazily built loading dialog, toasts
 * shown only while the fragment is visible, and an error/empty view looked up by id in rootView,
 * whose retry button calls onRefresh. It wires pull-to-refresh layouts so a pull calls onRefresh,
 * onLoadMore, sync or a given Runnable. It also sets list or scroll-view listeners that call
 * loadMore at the end of the content unless setIsLoadingMore(true) holds. Most other members are
 * empty hooks or aliases for subclasses to override. Lifecycle callbacks tie it together: onCreate
 * renews a disposed CompositeDisposable, onDestroyView detaches the scroll listener, and onDestroy
 * disposes subscriptions, drops the page from PageSpmTracker and hides the dialog.
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.base.util.LogUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.djspm.tracker.PageSpmTracker;
import cc.zenbefen.dongjia.homepage.view.base.FullRefreshView;
import cc.zenbefen.dongjia.homepage.view.base.RefreshModeView;
import cc.zenbefen.dongjia.libmodule.ui.DJBaseFragment;
import cc.zenbefen.dongjia.widget.RefreshLayout;
import cc.zenbefen.dongjia.widget.common.ErrorRefreshView;
import cc.zenbefen.dongjia.widget.LoadingDialogHelper;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.CompositeDisposable;

import butterknife.ButterKnife;

@Deprecated
public class BaseFragment extends DJBaseFragment implements RefreshModeView, FullRefreshView {
    /**
     * Set by setupRefreshLayout or bindRefreshLayout. refreshComplete and autoRefresh skip when it
     * is null, but setRefreshComplete and the mode setters use it directly, so a layout must be
     * bound before those are called.
     */
    public PtrFrameLayout refreshLayout;
    /**
     * findView and every error-view helper search only this view. Nothing here assigns it, so a
     * subclass must set it before using them, or they find nothing.
     */
    public View rootView;
    // 旧页面自己保存的根视图
    protected View mView;
    /**
     * Both this and hostActivity are filled with the same Activity in onAttach(Activity), and stay
     * null until then.
     */
    protected Activity activity;
    protected Activity hostActivity;

    /**
     * Holds the page's subscriptions until onDestroy disposes them together.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Built on the first show and kept afterwards; hideLoading and onDestroy only dismiss it, so
     * the same instance is shown again next time.
     */
    private Dialog loadingDialog;

    /**
     * 弹出一个阻塞用户交互的加载框 ，直到调用 {@link #hideLoading()} 才消失
     */
    public void showLoading() {
        // isVisible is false before the fragment is added or while it is hidden, so a call from a
        // background callback then shows nothing.
        if (!isVisible()) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = LoadingDialogHelper.create(getActivity(), getString(R.string.loading));
        }
        loadingDialog.show();
        VdsAgent.showDialog(loadingDialog);
    }

    public void showLoadingCancelable(boolean cancelable) {
        // The dialog is built only once: if showLoading or an earlier call already created it,
        // that one is reused whatever cancelable is now. Unlike showLoading, there is no
        // visibility check here.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogHelper.createCancelable(getActivity(), getString(R.string.loading), cancelable);
        }
        loadingDialog.show();
        VdsAgent.showDialog(loadingDialog);
    }

    public void hideLoading() {
        // Does nothing when the dialog was never built or is already hidden, which lets onDestroy
        // call it unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Older pages: the name they use for hideLoading.
     */
    public void dismissLoading() {
        hideLoading();
    }

    /**
     * Older pages: shows the message as a toast.
     */
    public void showMessage(String message) {
        showToast(message);
    }

    public void showMessage(@StringRes int messageRes) {
        showToastRes(messageRes);
    }

    /**
     * Older pages: the error view with a message from the resources.
     */
    public void showErrorMessage(@StringRes int messageRes) {
        showErrorRes(messageRes);
    }

    /**
     * Older live pages: their auction starts loading; those that load one override it.
     */
    public void loadAuction() {
    }

    /**
     * Older pages: the data arrived, so an earlier error view goes.
     */
    public void refreshSuccess() {
        hideErrorView();
    }

    public void refreshFailed(@StringRes int messageRes) {
        showErrorRes(messageRes);
    }

    // 旧页面缓存的根视图（onCreateView 只填充一次）
    protected View contentView;

    //页面曝光统计，供子类重写
    protected void trackPageView() {

    }

    /**
     * The older pay pages' names for the page-view hook, for subclasses to override.
     */
    protected void onTrackPage() {
    }

    protected void logPageView() {
    }

    //页面显示时的统计，供子类重写
    public void onPageShow() {

    }

    //加载用户信息，供子类重写
    public void loadUserInfo() {

    }

    @Override
    public void onAttach(Activity activity) {
        // This Activity-taking callback is the only place activity and hostActivity are filled.
        super.onAttach(activity);
        this.activity = activity;
        this.hostActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh
        // container replaces one that onDestroy has already disposed.
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.log(getClass().getSimpleName() + "------onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        LogUtils.log(getClass().getSimpleName() + "------onDestroyView");
        // loadMoreScrollListener and loadMoreScrollView are set together only by the ScrollView
        // variant of initLoadMoreView. The listener is removed, then both references are cleared
        // so the destroyed view is no longer held.
        if (loadMoreScrollListener != null) {
            android.view.ViewTreeObserver observer = loadMoreScrollView.getViewTreeObserver();
            // Removing from a ViewTreeObserver that is no longer alive throws
            // IllegalStateException, hence the check.
            if (observer.isAlive()) {
                observer.removeOnScrollChangedListener(loadMoreScrollListener);
            }
            if (getActivity() != null) {
                getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(loadMoreScrollListener);
            }
            loadMoreScrollListener = null;
            loadMoreScrollView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Subscriptions are disposed before the base class tears down, so no pending result is
        // delivered to the destroyed page.
        clearDisposables();
        super.onDestroy();
        LogUtils.log(getClass().getSimpleName() + "------onDestroy");
        // The tracker entry is keyed by this instance's hashCode as a string.
        PageSpmTracker.getInstance().removePage(String.valueOf(hashCode()));

        // Dismisses a dialog still on screen so it does not outlive the page.
        hideLoading();

    }

    private void clearDisposables() {
        // dispose cancels every held subscription and marks the container disposed; clear on a
        // disposed container then has nothing to do.
        disposables.dispose();
        disposables.clear();
    }

    public void onShowMessage(Context context, String... message) {

    }

    public void showToast(String msg) {
        // Shown only while the fragment is visible and attached to an activity. Any exception from
        // building or showing the toast is swallowed, so a failure just means no toast.
        try {
            if (isVisible() && getActivity() != null) {
                Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        } catch (Exception e) {
        }
    }

    public void showToastRes(int res) {
        try {
            if (isVisible() && getActivity() != null) {
                Toast toast = Toast.makeText(getActivity(), res, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Unchecked cast to whatever type the caller assigns to, so a wrong type fails with
     * ClassCastException at the call site. Returns null when rootView is unset or has no view with
     * that id.
     */
    public <T> T findView(int id) {
        if (rootView != null) {
            return (T) rootView.findViewById(id);
        }
        return null;
    }

    /**
     * Fills this fragment's @Bind fields from its view.
     */
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * Older pages: binds the @Bind fields of the page's inflated view.
     */
    public void initViews(View view) {
        bindViews(view);
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void turnToActivity(Class<?> clazz, Bundle bundle) {
        openActivity(clazz, bundle);
    }

    /**
     * Same as openActivity but started for a result, so the result arrives in this fragment's
     * onActivityResult with requestCode.
     */
    public void turnToActivity(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    /**
     * Reloads the fragment's data; subclasses that load data override it.
     */
    public void sync() {
    }

    public void showShortToast(String msg) {
        showToast(msg);
    }

    public void showShortToast(@StringRes int resId) {
        showToastRes(resId);
    }

    public void showToast(@StringRes int resId) {
        showToastRes(resId);
    }

    public void showLongToast(String msg) {
        // Long-duration toast under the same visibility check as showToast, without its try/catch
        // around the toast.
        if (isVisible() && getActivity() != null) {
            Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }


    /**
     * Shows the error layout with its retry button hidden. Both views are used without null
     * checks, so rootView must contain errorRefreshLayout and error_refresh.
     */
    public void showErrorView() {
        View errorView = findView(R.id.errorRefreshLayout);
        errorView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(errorView, View.VISIBLE);
        View retryView = findView(R.id.error_refresh);
        retryView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(retryView, View.GONE);
    }

    public boolean isErrorViewShown() {
        // Needs the error layout in rootView, since its visibility is read without a null check.
        View errorView = findView(R.id.errorRefreshLayout);
        return errorView.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing when rootView is unset or has no error layout.
     */
    public void hideErrorView() {
        if (rootView != null) {
            ErrorRefreshView errorView = findView(R.id.errorRefreshLayout);
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(errorView, View.GONE);
            }

        }
    }

    public void showErrorRes(int resource_id) {
        // getString needs the fragment attached to a context, so the call returns early when it is
        // not added.
        if (!isAdded()) return;
        showErrorMessage(getString(resource_id));
    }

    public void showErrorMessage(String... error_message) {
        if (!isAdded()) return;
        // Only the first message is shown. When StringUtils.isEmptyArray reports the array empty,
        // the view's text and visibility are left as they were.
        if (StringUtils.isEmptyArray(error_message)) {
        } else {
            ErrorRefreshView errorView = findView(R.id.errorRefreshLayout);
            if (errorView != null) {
                errorView.setText(error_message[0]);
                errorView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(errorView, View.VISIBLE);
                errorView.showError();
            }
        }
        // Runs in both branches, so a retry click is available even when no message was given.
        showRetryButton();
    }

    public void showLoginRequired(ErrorRefreshView.LoginResultListener loginResultListener) {

        // The whole body is guarded: a missing error layout or any other failure is swallowed and
        // nothing is shown. Otherwise the view shows the login-needed text and a login button that
        // reports to loginResultListener.
        try {
            if (!isAdded()) return;
            ErrorRefreshView errorView = findView(R.id.errorRefreshLayout);
            errorView.setText(getString(R.string.shequ_need_login));
            errorView.setLoginResultListener(loginResultListener);
            errorView.showLoginButton();
        } catch (Exception r) {
        }
    }


    public void showRetryButton() {
        if (rootView != null) {
            // Each call installs a new click listener on the retry view, replacing the previous
            // one.
            final View retryView = rootView.findViewById(R.id.error_refresh);
            if (retryView != null) {
                retryView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(retryView, View.VISIBLE);
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(final View v) {
                        VdsAgent.onClick(this, v);
                        // The button hides itself before onRefresh, so a second tap cannot start
                        // another refresh until showRetryButton runs again.
                        v.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(v, View.GONE);
                        onRefresh();
                    }
                });
            }
        }
    }

    /**
     * Empty hook reached from the retry button, the pull of setupRefreshLayout() and the pull-down
     * of bindRefreshLayout.
     */
    public void onRefresh() {

    }

    /**
     * Older pages: binds the layout's ptr_frame_layout, whose pull-down calls onRefresh.
     */
    public void setupRefreshLayout() {
        // Needs ptr_frame_layout in rootView, because setPtrHandler is called on the result
        // without a null check. PtrDefaultHandler lets a pull start only when the content cannot
        // scroll further up.
        refreshLayout = findView(R.id.ptr_frame_layout);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
    }

    /**
     * Older pages: a page of data arrived, so an earlier error view goes.
     */
    public void updateLoadState() {
        hideErrorView();
    }

    /**
     * Older pages: shows the message in the page's error view.
     */
    public void showError(String message) {
        showErrorMessage(message);
    }

    /**
     * Empty hook reached only from the pull-up of bindRefreshLayout, which fires only while the
     * mode allows loading.
     */
    public void onLoadMore() {

    }

    /**
     * Older pages: like setupRefreshLayout, but the pull-down (and autoRefresh) runs onPull.
     */
    public void setupRefreshLayout(final Runnable onPull) {
        refreshLayout = findView(R.id.ptr_frame_layout);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onPull.run();
            }
        });
    }

    //下拉刷新，供旧列表页重写
    public void refreshData() {

    }

    /**
     * Older pages: ends the pull-down spinner, if a refresh layout is bound.
     */
    public void refreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * Older pages: shows the message in the page's error view, without the retry button.
     */
    public void showEmptyView(@StringRes int messageId) {
        if (!isAdded()) return;
        showEmptyView(getString(messageId));
    }

    /**
     * Older pages: like showEmptyView(int), with the first of the given texts.
     */
    public void showEmptyView(String... messages) {
        if (!isAdded()) return;
        ErrorRefreshView errorView = findView(R.id.errorRefreshLayout);
        if (errorView != null) {
            // A null or empty array sets an empty text, where showErrorMessage would leave the old
            // text in place.
            errorView.setText(messages == null || messages.length == 0 ? "" : messages[0]);
            errorView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(errorView, View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        hideErrorView();
    }

    /**
     * Older pages: the content is back, so the error view goes.
     */
    public void showContent() {
        hideErrorView();
    }

    /**
     * Older pager pages: this page became the selected one.
     */
    public void onSelected(androidx.fragment.app.FragmentActivity activity) {

    }

    /**
     * Older pages: page-leave tracking, for subclasses to report.
     */
    public void trackPageExit(Context context, String... pathItems) {

    }


    /**
     * Starts a refresh from code; the handler bound by setupRefreshLayout or bindRefreshLayout
     * then runs as for a manual pull. Does nothing before a layout is bound.
     */
    public void autoRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    public void bindRefreshLayout(RefreshLayout refreshLayout, RecyclerView rootView) {
        this.refreshLayout = refreshLayout;

        // PtrDefaultHandler2 adds a pull-up path: pull-down calls onRefresh and pull-up calls
        // onLoadMore, as far as the mode set by the setters below allows.
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                onLoadMore();
            }

        });

    }

    /**
     * 重新停止刷新
     */
    @Override
    public void setRefreshComplete() {
        refreshLayout.refreshComplete();
    }

    @Override
    public void setRefreshWithLoad() {
        // BOTH allows pull-down refresh and pull-up load-more, so onLoadMore can be reached.
        refreshLayout.setMode(PtrFrameLayout.Mode.BOTH);
    }

    @Override
    public void setRefreshOnly() {
        // Pull-down only; onLoadMore is no longer triggered by a pull.
        refreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
    }

    @Override
    public void forbidRefresh() {
        // Neither pull direction starts anything.
        refreshLayout.setMode(PtrFrameLayout.Mode.NONE);
    }

    @Override
    public void setFullRefresh() {
        // The error layout stands for the full-page refresh state: visible with the retry button
        // hidden, until fullRefreshSuccess hides it or fullRefreshFail shows a message with the
        // retry button.
        showErrorView();
    }

    @Override
    public void fullRefreshSuccess() {
        hideErrorView();
    }

    @Override
    public void fullRefreshFail(@StringRes int res) {
        showErrorRes(res);
    }

    @Override
    public void fullRefreshFail(String msg) {
        // When StringUtils.isBlank accepts msg, the network-error string is shown instead.
        if (StringUtils.isBlank(msg)) {
            msg = getString(R.string.network_error);
        }
        showErrorMessage(msg);
    }

    @Override
    public void showToastMessage(String message) {
        // Uses ToastUtils rather than showToast, so the toast appears whenever an activity is
        // present, even if the fragment is hidden.
        if (getActivity() != null) {
            ToastUtils.show(getActivity(), message);
        }
    }

    @Override
    public void onFragmentVisible() {
        // Order on visibility: the subclass event hook, then PageSpmTracker is told the page is
        // visible, then onPageResume. onFragmentInvisible undoes only the tracker step.
        onRegisterEvents();
        registerEventBus();
        onPageResume();
    }

    /**
     * Older pages: the page became visible, for subclasses to log the page show.
     */
    protected void onPageResume() {

    }

    @Override
    public void onFragmentInvisible() {
        unregisterEventBus();
    }

    protected void onRegisterEvents() {

    }

    public void registerEventBus() {
        // Marks this page visible in PageSpmTracker; unregisterEventBus marks it invisible again.
        PageSpmTracker.getInstance().onPageVisible(this);
    }

    public void unregisterEventBus() {
        PageSpmTracker.getInstance().onPageInvisible(this);
    }

    /**
     * Older list pages: loading, content and error-toast states of the page.
     */
    public void showLoadingView() {
        showLoading();
    }

    public void showContentView() {
        // Dismisses the loading dialog first, then hides the error view.
        hideLoading();
        showContent();
    }

    public void showErrorToast(@StringRes int resId) {
        showShortToast(resId);
    }

    //重新加载页面内容，供子类重写
    public void reloadContent() {

    }

    //下拉刷新时重新加载内容
    public void refreshContent() {
        reloadContent();
    }

    //页面加载完成时结束下拉刷新
    public void afterPageLoad() {
        refreshComplete();
    }

    /**
     * Older list pages: mRefreshlayout's pull-down calls sync(); the footer under the list tells
     * whether more is loading, and reaching the end of the list calls loadMore unless a load is
     * under way. initRefresh and loadMore are package-private: fragments of other packages keep
     * private methods of these names.
     */
    public PtrFrameLayout mRefreshlayout;
    /**
     * Footer added under the list by initLoadMoreView, created centered and empty; its text is
     * left to subclasses.
     */
    protected android.widget.TextView mLoadMoreTextView;
    /**
     * Set only through setIsLoadingMore. While true, both end-of-content checks skip loadMore. A
     * subclass has to set it before a load and clear it afterwards, or every scroll event at the
     * end calls loadMore again.
     */
    private boolean isLoadingMore;
    /**
     * Kept only so onDestroyView can remove loadMoreScrollListener from the scroll view.
     */
    private android.widget.ScrollView loadMoreScrollView;
    private android.view.ViewTreeObserver.OnScrollChangedListener loadMoreScrollListener;

    // Binds the layout's refresh_layout unless the page has set mRefreshlayout itself.
    void initRefresh() {
        // When mRefreshlayout is still null, mView must already hold the page's view, or the
        // lookup throws.
        if (mRefreshlayout == null) {
            mRefreshlayout = mView.findViewById(R.id.refresh_layout);
        }
        mRefreshlayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                sync();
            }
        });
        // Horizontal finger moves do not start a pull.
        mRefreshlayout.disableWhenHorizontalMove(true);
    }

    //加载下一页，供旧列表页重写
    void loadMore() {

    }

    /**
     * Each call adds another footer, so one call per list is expected.
     */
    private void addLoadMoreFooter(android.widget.ListView listView) {
        mLoadMoreTextView = new android.widget.TextView(getActivity());
        mLoadMoreTextView.setGravity(android.view.Gravity.CENTER);
        listView.addFooterView(mLoadMoreTextView);
    }

    public void initLoadMoreView(android.widget.ListView listView) {
        addLoadMoreFooter(listView);
        // setOnScrollListener replaces any scroll listener set on the list before.
        listView.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The go-top button shows once the first row has scrolled away.
                boolean scrolledAway = firstVisibleItem > 0;
                // goTopShown keeps the last state, so show and dismiss fire only when it changes,
                // not on every scroll event. For example, scrolling from row 0 to row 3 calls
                // showGoTopBtn once, and coming back to row 0 calls dismissGoTopBtn once.
                if (scrolledAway != goTopShown) {
                    goTopShown = scrolledAway;
                    if (scrolledAway) {
                        showGoTopBtn();
                    } else {
                        dismissGoTopBtn();
                    }
                }
                // The end is reached when the visible range covers the last item. For example,
                // first 18 plus 3 visible against 21 total gives 21 >= 21, so loadMore runs. A
                // list that fits on screen (first 0, visible equals total) triggers it on the
                // first scroll callback. totalItemCount > 0 skips an empty list.
                if (!isLoadingMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
    }

    /**
     * Scroll-view variant: the list sits inside scrollView, so the end is detected from the scroll
     * view's position. It does not update the go-top button.
     */
    public void initLoadMoreView(android.widget.ListView listView, final android.widget.ScrollView scrollView) {
        addLoadMoreFooter(listView);
        loadMoreScrollView = scrollView;
        loadMoreScrollListener = new android.view.ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                View content = scrollView.getChildAt(0);
                // Fully scrolled means the content's bottom is at or above the viewport's bottom
                // edge. For example, content bottom 2000, height 800 and scrollY 1200 give 2000 <=
                // 2000, so loadMore runs.
                if (content != null && !isLoadingMore
                        && content.getBottom() <= scrollView.getHeight() + scrollView.getScrollY()) {
                    loadMore();
                }
            }
        };
        // Registered on the scroll view's observer; onDestroyView removes it.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(loadMoreScrollListener);
    }

    public void setIsLoadingMore(boolean loadingMore) {
        isLoadingMore = loadingMore;
    }

    /**
     * Starts false, matching a list at its top; only the ListView variant of initLoadMoreView
     * updates it.
     */
    private boolean goTopShown;

    //列表滚离顶部时显示回到顶部按钮，供旧列表页重写
    public void showGoTopBtn() {

    }

    public void dismissGoTopBtn() {

    }
}
