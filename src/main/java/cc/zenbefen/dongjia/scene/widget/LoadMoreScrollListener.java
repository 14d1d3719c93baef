/*
 * Calls onLoadMore each time a scroll settles while the list cannot move further down. Only linear
 * and grid layout managers are handled, both with the same test; any other manager never triggers
 * a load.
 */
package cc.zenbefen.dongjia.scene.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    LoadMoreListener listener;

    public LoadMoreScrollListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (layoutManager == null || adapter == null) {
            return;
        }
        // GridLayoutManager is a subclass of LinearLayoutManager, so it has to be tested first to
        // reach its own branch.
        if (layoutManager instanceof GridLayoutManager) {
            // canScrollVertically(1) is false at the bottom. Every idle stop there fires again, so
            // the listener must tolerate repeated calls.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                listener.onLoadMore();
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!recyclerView.canScrollVertically(1)) {
                    listener.onLoadMore();
                }
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
