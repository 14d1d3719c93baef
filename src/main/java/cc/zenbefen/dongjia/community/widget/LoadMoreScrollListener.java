/*
 * Asks an OnLoadMoreListener for more data, only for lists with a LinearLayoutManager. It fires in
 * two cases: while scrolling down once the last visible item is within threshold of the end, and
 * when scrolling stops with no room left to scroll down. No loading flag is kept, so one approach
 * to the end can call the listener many times, and the listener must ignore repeats.
 */
package cc.zenbefen.dongjia.community.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener.OnLoadMoreListener;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private OnLoadMoreListener loadMoreListener;

    private int threshold;

    public LoadMoreScrollListener(OnLoadMoreListener loadMoreListener, int threshold) {
        this.loadMoreListener = loadMoreListener;
        this.threshold = threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        if (layoutManager instanceof LinearLayoutManager) {
            int total = layoutManager.getItemCount();
            LinearLayoutManager llm = ((LinearLayoutManager) layoutManager);
            // For example, 20 items with threshold 3 give 17, so a last visible position of 17, 18
            // or 19 qualifies.
            if (llm.findLastVisibleItemPosition() >= total - threshold) {
                // Only downward movement counts, so scrolling back up near the end does not ask
                // again.
                if (dy > 0) {
                    loadMoreListener.onLoadMore();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager == null) {
            return;
        }

        if (layoutManager instanceof LinearLayoutManager) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Only the vertical direction is checked, whatever orientation the layout manager
                // has.
                if (!recyclerView.canScrollVertically(1))// scroll to bottom
                {
                    loadMoreListener.onLoadMore();
                }
            }
        }
    }
}
