package cc.zenbefen.dongjia.widget;

import android.widget.AbsListView;

/**
 * Asks for the next page when the list is scrolled near its end; every scroll is also passed on to
 * onScrollView.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    /** Items left below the visible ones when the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 5;

    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;

    public abstract void onLoadMore(int page, int totalItemsCount);

    public abstract void onScrollView(AbsListView view);

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        onScrollView(view);
        if (totalItemCount < previousTotalItemCount) {
            // The list was emptied or replaced: start again from the first page.
            currentPage = totalItemCount == 0 ? 0 : 1;
            previousTotalItemCount = totalItemCount;
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }
        if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount + VISIBLE_THRESHOLD >= totalItemCount) {
            loading = true;
            onLoadMore(currentPage + 1, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
