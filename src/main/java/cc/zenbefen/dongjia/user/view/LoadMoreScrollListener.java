/*
 * Scroll listener for a RecyclerView that calls onLoadMore in two cases: while scrolling down
 * within prefetchCount items of the end, and when scrolling stops with no room left to scroll
 * down. Layout managers that are not LinearLayoutManager instances get no calls.
 */
package cc.zenbefen.dongjia.user.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener.OnLoadMoreListener;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private OnLoadMoreListener listener;

    /**
     * How many items before the end a downward scroll starts loading.
     */
    private int prefetchCount;

    public LoadMoreScrollListener(OnLoadMoreListener listener, int prefetchCount) {
        this.listener = listener;
        this.prefetchCount = prefetchCount;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        final RecyclerView.LayoutManager layoutManger = recyclerView.getLayoutManager();
        if(layoutManger == null) {
            return;
        }

        if(layoutManger instanceof LinearLayoutManager) {
            int totalItemCount = layoutManger.getItemCount();
            int lastVisibleItem = ((LinearLayoutManager) layoutManger).findLastVisibleItemPosition();
            // dy > 0 表示向下滑动
            if(lastVisibleItem >= totalItemCount - prefetchCount && dy > 0){
                // Example: with 20 items and prefetchCount 3, this fires from last visible
                // position 17 on; it runs on every qualifying scroll event, so the listener can be
                // called several times in a row.
                listener.onLoadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if(layoutManager == null) {
            return ;
        }
        if(layoutManager instanceof LinearLayoutManager) {
            // canScrollVertically(1) is false at the bottom, so stopping there also loads, even
            // without a downward scroll.
            if(newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                listener.onLoadMore();
            }
        }
    }
}
