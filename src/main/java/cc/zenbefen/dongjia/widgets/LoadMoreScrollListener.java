/*
 * Asks for the next page when a RecyclerView stops scrolling at its bottom edge. Each time
 * scrolling settles to idle, it checks that a layout manager and an adapter are set and that the
 * list can't scroll further down, then calls onLoadMore. Each later idle at the bottom calls it
 * again, so the callee sees repeated requests while a load is running.
 */
package cc.zenbefen.dongjia.widgets;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Must be non-null, since it is called without a check once the bottom is reached.
     */
    OnLoadMoreListener loadMoreListener;

    public LoadMoreScrollListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Without a layout manager or an adapter nothing is requested, so a list that isn't set up
        // yet never triggers loading.
        if (layoutManager != null && adapter != null) {

            //GridLayoutManager
            if (layoutManager instanceof GridLayoutManager) {
                // canScrollVertically(1) false means the bottom edge is reached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    loadMoreListener.onLoadMore();
                }
            } else if (layoutManager instanceof LinearLayoutManager) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1)) {
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        }
    }

    /**
     * The older screens' name for OnLoadMoreListener.
     */
    public interface Callback extends OnLoadMoreListener {
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
