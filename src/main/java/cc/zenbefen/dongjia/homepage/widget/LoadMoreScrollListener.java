/*
 * Asks its listener for more data each time a RecyclerView stops scrolling while it cannot scroll
 * further down. onScrolled does nothing, because the check runs only on scroll-state changes. It
 * can fire again on each idle at the bottom.
 */
package cc.zenbefen.dongjia.homepage.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 加载更多启动
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    OnLoadMoreListener listener;

    public LoadMoreScrollListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (layoutManager == null || adapter == null) {
            return;
        }
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch and plain
        // linear lists take the next; other layout managers never trigger a load.
        if (layoutManager instanceof GridLayoutManager) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                listener.onLoadMore();
            }

        } else if (layoutManager instanceof LinearLayoutManager) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                listener.onLoadMore();
            }
        }
    }
}
