/*
 * Calls OnLoadMoreListener.onLoadMore when a RecyclerView stops scrolling at its bottom, so a list
 * can fetch more items. Only changes in scroll state matter; onScrolled does nothing.
 */
package cc.zenbefen.dongjia.basenew.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    OnLoadMoreListener listener;

    public LoadMoreScrollListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Without both a layout manager and an adapter, no check is made and nothing is loaded.
        if (null == layoutManager || null == adapter) {
            return;
        }
        // Only GridLayoutManager and LinearLayoutManager can trigger loading; with any other
        // layout manager, no call is made.
        if (layoutManager instanceof GridLayoutManager) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE// 滑动停止
                    && !recyclerView.canScrollVertically(1)) {
                listener.onLoadMore();
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && !recyclerView.canScrollVertically(1)) {
                listener.onLoadMore();
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
