package cc.zenbefen.dongjia.live.homepage.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.widget.RefreshLayout;

/**
 * Base of the paged home and live tabs. On top of the older fragment base it loads lazily: the
 * first time the tab is shown after its activity exists, onFirstVisible and onVisibleLoad run
 * once (again after loaded is cleared); showing and leaving the tab call onFragmentVisible and
 * onFragmentHidden / onPageHidden. The status helpers map onto the base's loading dialog and
 * error view.
 */
public class BaseFragment extends cc.zenbefen.dongjia.ui.fragment.BaseFragment {

    /** True once the first-visible load has run for the current view. */
    protected boolean loaded;

    private boolean prepared;
    private boolean visible;

    /**
     * Called by subclasses when a new view is about to be built; the next showing loads again.
     */
    protected void onPrepareView() {
        loaded = false;
    }

    protected void beforeCreateView() {
        onPrepareView();
    }

    /**
     * Called by subclasses once their activity exists; a tab already shown loads now.
     */
    protected void onPrepare() {
        prepared = true;
        dispatchFirstVisible();
    }

    protected void initLazyLoad() {
        onPrepare();
    }

    /**
     * The activity exists now: a tab already shown loads.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onPrepare();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        visible = true;
        dispatchFirstVisible();
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        visible = false;
        onFragmentHidden();
        onPageHidden();
    }

    private void dispatchFirstVisible() {
        if (prepared && visible && !loaded) {
            loaded = true;
            onFirstVisible();
            onVisibleLoad();
        }
    }

    public void onFirstVisible() {
    }

    protected void onVisibleLoad() {
        requestRefresh();
    }

    /**
     * Loads the tab's first page; the first showing calls it through onVisibleLoad.
     */
    public void requestRefresh() {
    }

    public void onFragmentHidden() {
    }

    public void onPageHidden() {
    }

    /**
     * Reloads after a failed load; the tabs hand it to their presenters.
     */
    public void onRetry() {
        onRefresh();
    }

    public void setupRefresh(RefreshLayout refreshLayout, RecyclerView recyclerView) {
        bindRefreshLayout(refreshLayout, recyclerView);
    }

    public void initRefreshLayout(RefreshLayout refreshLayout, RecyclerView recyclerView) {
        bindRefreshLayout(refreshLayout, recyclerView);
    }

    public void onStopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    public void showLoadingView() {
        showLoading();
    }

    public void showContent() {
        hideLoading();
        hideErrorView();
    }

    public void showError(int messageRes) {
        hideLoading();
        showErrorRes(messageRes);
    }

    public void showError(String message) {
        hideLoading();
        showErrorMessage(message);
    }

    public void showErrorView(int messageRes) {
        showError(messageRes);
    }

    /**
     * Shows a page message (an empty list, say) in the error view, with its retry.
     */
    public void showMessage(int messageRes) {
        showErrorRes(messageRes);
    }

    public void showToast(int messageRes) {
        showToastRes(messageRes);
    }
}
