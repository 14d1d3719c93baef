/*
 * Tracks one list's load state. A single field holds idle, refreshing or loading-more, so starting
 * one kind of load replaces the other. A separate hasMore flag starts true and survives finish().
 */
package cc.zenbefen.dongjia.lib.util;

/**
 * 分页列表的加载状态：刷新中、加载更多中，以及是否还有下一页。
 * finish() and finishLoading() end either kind of load; hasMore is kept until set again.
 */
public class PagingHelper {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING_MORE = 2;

    /**
     * Holds exactly one of the three constants; isLoading is true for both non-idle values.
     */
    private int state = IDLE;

    private boolean hasMore = true;

    public void startRefresh() {
        state = REFRESHING;
    }

    public void startLoadMore() {
        state = LOADING_MORE;
    }

    public void finish() {
        state = IDLE;
    }

    public void finishLoading() {
        finish();
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    public boolean isLoadingMore() {
        return state == LOADING_MORE;
    }

    public boolean isLoading() {
        return state != IDLE;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean isNoMore() {
        return !hasMore;
    }
}
