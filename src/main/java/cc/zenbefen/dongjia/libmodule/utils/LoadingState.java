package cc.zenbefen.dongjia.libmodule.utils;

/**
 * Loading and has-more flags of a paged list: a page is asked for only while no load runs.
 */
public class LoadingState {
    private boolean loading = false;
    private boolean hasMore = true;

    public boolean isLoading() {
        return loading;
    }

    public void startLoading() {
        loading = true;
    }

    public void stopLoading() {
        loading = false;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
