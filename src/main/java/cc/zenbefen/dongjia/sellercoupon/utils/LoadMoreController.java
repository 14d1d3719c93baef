package cc.zenbefen.dongjia.sellercoupon.utils;

/**
 * Paging state of a list that loads more on scrolling: whether a page is on its way and whether
 * the last page has come.
 */
public class LoadMoreController {

    private boolean loading;
    private boolean noMoreData;

    /**
     * True when no page is on its way; the caller then asks for the next page, which counts as on
     * its way until finishLoading.
     */
    public boolean shouldLoadNextPage() {
        if (loading) {
            return false;
        }
        loading = true;
        return true;
    }

    public void finishLoading() {
        loading = false;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }
}
