/*
 * Asks an OnLoadMoreListener for more items as a RecyclerView with a LinearLayoutManager nears or
 * reaches its end; other layout managers are ignored. It fires from two places: during downward
 * scrolls once the last visible item comes within threshold of the end, and when scrolling settles
 * with no room left to scroll down. Neither path tracks a pending load, so onLoadMore() can be
 * called many times in a row.
 */
package cc.zenbefen.dongjia.im.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.widget.LoadMoreScrollListener.OnLoadMoreListener;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private OnLoadMoreListener loadMoreListener;
    private int threshold;

    public LoadMoreScrollListener(final OnLoadMoreListener loadMoreListener, final int threshold) {
        this.loadMoreListener = loadMoreListener;
        this.threshold = threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }
        if (lm instanceof LinearLayoutManager) {
            int totolItemCount = lm.getItemCount();
            int lastVisibleItemPOsition =
                    ((LinearLayoutManager) lm).findLastVisibleItemPosition();
            // E.g. with 50 items and threshold 5, this fires on every downward scroll event once
            // the last visible position reaches 45.
            if (lastVisibleItemPOsition >= totolItemCount - threshold) {
                if (dy > 0) {
                    loadMoreListener.onLoadMore();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }
        if (lm instanceof LinearLayoutManager) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Direction 1 means downward. An idle stop at the very bottom triggers a load
                // regardless of threshold or the last dy.
                if (!recyclerView.canScrollVertically(1)) {
                    loadMoreListener.onLoadMore();
                }
            }
        }
    }


}
