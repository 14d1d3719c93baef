/*
 * Drives page-by-page loading for a RecyclerView: it installs the given layout manager and
 * adapter, watches scrolling, and asks the page listener for the next page once the list comes to
 * rest near its end. Three flags gate that request: loadingMore blocks while a page is in flight,
 * refreshing blocks once paging has ended or is switched off, and noData blocks while the adapter
 * holds no rows. The finish and show methods reset these flags from the adapter's data count and
 * write a state code into one shared LoadMoreState, which notifyStateChanged pushes to the
 * adapter. Callers must end each requested page with a finish, error or data-changed method, or
 * with setLoading(false), since loadingMore stays true until then.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class LoadMoreHelper2 {

    /**
     * 当前加载的页码
     */
    private int pageIndex = 1;
    /**
     * 预加载阈值
     */
    private int threshold = 1;
    /**
     * 是否已无更多数据
     */
    private boolean refreshing = false;
    /**
     * 是否正在加载更多
     */
    private boolean loadingMore = false;
    /**
     * 列表是否为空
     */
    private boolean noData = true;

    /**
     * 分页加载监听
     */
    private OnPageLoadListener listener;


    /**
     * The one LoadMoreState object that every show and finish method writes to; the adapter
     * receives this same instance each time.
     */
    private LoadMoreState state = new LoadMoreState();
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private LoadMoreAdapter adapter;
    /**
     * Reused buffer for the last visible position of each span in a StaggeredGridLayoutManager; it
     * is rebuilt only when the span count changes.
     */
    private int[] lastPositions;


    /**
     * Construction sets the layout manager and then the adapter on the RecyclerView, so the helper
     * owns both from the start.
     */
    public static LoadMoreHelper2 create(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, final LoadMoreAdapter adapter) {
        return new LoadMoreHelper2(recyclerView, layoutManager, adapter);
    }


    private LoadMoreHelper2(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, final LoadMoreAdapter adapter) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.adapter = adapter;

        recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * How many items may remain after the last visible position before a page is requested; the
     * check is remaining <= threshold, so with the default 1 a load starts only when the last item
     * is visible.
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * Each call registers another scroll listener on the RecyclerView; the listener passed here
     * must be non-null, because the scroll path calls it without a check.
     */
    public void setOnPageLoadListener(OnPageLoadListener listener) {
        this.listener = listener;
        addScrollListener();
    }

    private void addScrollListener() {
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 滚到底部只需要看基于adapter的最后一页
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                // Skip while a page is in flight, after paging has ended or been switched off
                // (refreshing), or while the adapter has no rows.
                if (loadingMore) {
                    return;
                }

                if (refreshing) {
                    return;
                }

                if (noData) {
                    return;
                }

                // Counts items from the last visible position to the end, e.g. 20 items with
                // position 18 shown last gives 2; if the fallback branch finds no child or no
                // adapter position it stays 0, which is within any non-negative threshold and
                // requests a page.
                int remainItemCount = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    // GridLayoutManager is a LinearLayoutManager, so grids take this branch as
                    // well.
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisiblePosition = ((LinearLayoutManager) layoutManager)
                            .findLastVisibleItemPosition();
                    remainItemCount = totalItemCount - lastVisiblePosition;
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // Staggered grids report one last visible position per span; the largest of
                    // them is the furthest item on screen.
                    if (lastPositions == null
                            || lastPositions.length != ((StaggeredGridLayoutManager) layoutManager)
                            .getSpanCount()) {
                        lastPositions = new int[((StaggeredGridLayoutManager) layoutManager)
                                .getSpanCount()];
                    }
                    ((StaggeredGridLayoutManager) layoutManager)
                            .findLastVisibleItemPositions(lastPositions);

                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisiblePosition = findMax(lastPositions);

                    remainItemCount = totalItemCount - lastVisiblePosition;
                } else {
                    // Any other layout manager: take the last attached child and ask the
                    // RecyclerView for its adapter position, ignoring a negative result.
                    if (recyclerView.getChildCount() > 0) {
                        View lastPositionView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                        int lastVisiblePosition = recyclerView.getChildAdapterPosition(lastPositionView);
                        if (lastVisiblePosition >= 0) {
                            remainItemCount = layoutManager.getItemCount() - lastVisiblePosition;
                        }
                    }
                }

                if (remainItemCount > threshold) {
                    return;
                }

                // loadingMore is set before the callback so a second idle event cannot request the
                // same page; pageIndex goes up first, so the first request from the default of 1
                // asks for page 2.
                loadingMore = true;
                pageIndex++;
                listener.onPageLoad(pageIndex);
            }
        });
    }

    /**
     * Returns the largest value in a non-empty array, e.g. [5, 9, 7] gives 9.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * 重置分页信息
     */
    public void reset() {
        // Loadingmore and noData are left as they are, so a pending load or an empty adapter still
        // blocks scroll loads until a finish method recomputes them.
        this.pageIndex = 1;
        this.refreshing = false;
    }

    /**
     * The page last requested by the scroll listener, or 1 before any request and after reset.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public void setStateCode(@DrawableRes int code) {
        state.setEmptyImageRes(code);
    }

    public void setLoadingText(String content) {
        state.setEmptyText(content);
    }

    public void setEndText(String content) {
        state.setLoadingText(content);
    }

    public void setErrorText(String content) {
        state.setFailText(content);
    }

    public void setEmptyText(String content) {
        state.setEndText(content);
    }

    public void setAutoLoadEnabled(boolean enable) {
        state.setEmptyFooter(enable);
    }

    public void setNoMoreText(String content) {
        state.setFooterEmptyText(content);
    }

    public void setErrorCode(@DrawableRes int code) {
        state.setFooterEmptyImageRes(code);
    }

    /**
     * The empty view's click first switches to the loading state and only then runs the callback,
     * so the view already shows loading while the caller reloads.
     */
    public void setRetryListener(final OnClickCallback callback) {
        state.setEmptyClickListener(() -> performRetry(callback));
    }

    private void performRetry(OnClickCallback callback) {
        showLoading();

        callback.onClick();
    }

    public void setErrorListener(OnClickCallback callback) {
        state.setFooterClickListener(() -> performError(callback));
    }

    private void performError(OnClickCallback callback) {
        showError();

        callback.onClick();
    }

    /**
     * Clears loadingMore, stores append into refreshing so true also stops scroll loads, and picks
     * the shown state from the adapter's row count.
     */
    public void finishLoad(boolean append) {
        this.loadingMore = false;
        this.refreshing = append;
        this.noData = adapter.getDataCount() == 0;
        if (noData) {
            showEmpty();
        } else if (append) {
            showEnd();
        } else {
            showError();
        }
    }

    /**
     * Ends a page load. An empty adapter shows the empty state; noMore=true shows the end state and
     * stops further scroll loads, noMore=false keeps the loading footer for the next page.
     */
    public void finishLoadMore(boolean noMore) {
        this.loadingMore = false;
        this.refreshing = noMore;
        // Recomputed from the adapter on each call, so a list emptied elsewhere turns scroll loads
        // off here.
        this.noData = adapter.getDataCount() == 0;
        if (noData) {
            showEmpty();
        } else if (noMore) {
            showEnd();
        } else {
            state.setState(LoadMoreState.FOOTER_LOADING);
            notifyStateChanged();
        }
    }

    /**
     * A later page failed: the rows loaded stay and the footer shows the failure.
     */
    public void showLoadMoreError() {
        // Clears loadingMore so the next idle scroll near the end can request again; refreshing
        // and noData are untouched.
        this.loadingMore = false;
        state.setState(LoadMoreState.FOOTER_FAIL);
        notifyStateChanged();
    }

    /**
     * 数据变化后更新底部状态
     */
    public void onDataChanged() {
        // Unlike the finish methods this leaves refreshing alone, so paging stays on or off as
        // before; a non-empty list shows the no-more state.
        this.loadingMore = false;
        this.noData = adapter.getDataCount() == 0;
        if (noData) {
            showEmpty();
        } else {
            showNoMore();
        }
    }

    /**
     * The show methods below differ only in the code written to the shared state before it is
     * pushed to the adapter.
     */
    public void showEmpty() {
        state.setState(-2);
        notifyStateChanged();
    }

    public void showLoading() {
        state.setState(-1);
        notifyStateChanged();
    }

    public void showError() {
        state.setState(-3);
        notifyStateChanged();
    }

    public void showNoMore() {
        state.setState(-7);
        notifyStateChanged();
    }

    public void showEnd() {
        state.setState(-4);
        notifyStateChanged();
    }

    /**
     * Hands the adapter the same shared state object each time; nothing is pushed when the adapter
     * is null.
     */
    private void notifyStateChanged() {
        if (adapter != null) {
            adapter.updateState(state);
        }
    }

    /**
     * Modes of the older lists: 1 pull to refresh, 2 load more on scroll, 3 both. Without 2 the
     * scroll never asks for another page.
     */
    public static final int MODE_REFRESH = 1;
    public static final int MODE_LOAD_MORE = 2;

    public void setMode(int mode) {
        // E.g. mode 1 gives 1 & 2 = 0, so refreshing becomes true and stays so until reset() or a
        // finish method with false clears it; mode 3 gives 2 and leaves scroll loads on.
        this.refreshing = (mode & MODE_LOAD_MORE) == 0;
    }

    public void setEmptyImage(@DrawableRes int imageRes) {
        state.setEmptyImageRes(imageRes);
    }

    public void setOnLoadPageListener(OnPageLoadListener listener) {
        setOnPageLoadListener(listener);
    }

    /**
     * Tapping the empty or error view loads the list again from the first page.
     */
    public void setOnRefreshListener(final OnRefreshListener listener) {
        // reset() runs before the callback, so the reload sees page 1 with scroll loads
        // re-enabled; the retry path has already shown the loading state.
        setRetryListener(() -> {
            reset();
            listener.onRefresh();
        });
    }

    /**
     * Tapping the footer after a failed page asks for that page again.
     */
    public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
        // Shows the loading footer before calling back; loadingMore and pageIndex are left as they
        // are.
        state.setFooterClickListener(() -> {
            state.setState(LoadMoreState.FOOTER_LOADING);
            notifyStateChanged();
            listener.onLoadMore();
        });
    }

    /**
     * A page arrived: noMore ends paging.
     */
    public void setNoMore(boolean noMore) {
        finishLoadMore(noMore);
    }

    /**
     * The older screens' names for the same states.
     */
    public void setOnRetryListener(final ClickListener listener) {
        setRetryListener(listener::onClick);
    }

    /**
     * Sets the in-flight flag directly; true blocks scroll loads until a finish or error method,
     * onDataChanged or setLoading(false) clears it.
     */
    public void setLoading(boolean loading) {
        this.loadingMore = loading;
    }

    public void showNoMoreData() {
        finishLoadMore(true);
    }

    public void showLoadError() {
        showLoadMoreError();
    }

    public void showEmptyView() {
        showEmpty();
    }

    /**
     * The older lists' names: the scroll's page requests, and whether the last page came.
     */
    public void setLoadMoreListener(OnPageLoadListener listener) {
        setOnPageLoadListener(listener);
    }

    public void setNoMoreData(boolean noMore) {
        finishLoadMore(noMore);
    }

    /**
     * The older lists' empty-view style. The empty view here has one style, image above text (the
     * lists ask for 2), so the value is only kept.
     */
    private int emptyType;

    public void setEmptyType(int emptyType) {
        this.emptyType = emptyType;
    }

    public interface OnRefreshListener {

        void onRefresh();
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }

    /**
     * Called from the scroll listener with the page number already incremented.
     */
    public interface OnPageLoadListener {

        void onPageLoad(int pageIndex);
    }
}
