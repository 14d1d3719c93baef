/*
 * Calls onReachEnd each time scrolling settles while the list cannot scroll further down. It works
 * with grid or linear layout managers. onScrolled is empty, so only scroll state changes trigger
 * the call.
 */
package cc.zenbefen.dongjia.community.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑动到底部的时候回调
 */
public class ReachEndScrollListener extends RecyclerView.OnScrollListener {

    OnReachEndListener listener;

    public ReachEndScrollListener(OnReachEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        // Nothing fires unless there is both a layout manager and an adapter; other layout manager
        // types are ignored.
        if (layoutManager != null && adapter != null) {
            // GridLayoutManager is a subclass of LinearLayoutManager, so the second branch alone
            // would also catch grids. Both branches apply the same idle-at-bottom check.
            if (layoutManager instanceof GridLayoutManager) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1))// scroll to bottom
                    {
                        listener.onReachEnd();
                    }
                }
            } else if (layoutManager instanceof LinearLayoutManager) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1))// scroll to bottom
                    {
                        listener.onReachEnd();
                    }
                }
            }
        }
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


    }


    public interface OnReachEndListener {
        void onReachEnd();
    }
}
