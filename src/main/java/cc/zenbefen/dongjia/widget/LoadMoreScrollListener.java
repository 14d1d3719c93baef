/*
 * This class bridges AbsListView's two callbacks to the two no-op hooks, and subclasses override
 * those hooks.
 */
package cc.zenbefen.dongjia.widget;

import android.widget.AbsListView;

/**
 * 旧首页列表的加载更多：滚动停在底部时回调，同 homepage.widget.LoadMoreScrollListener。
 * 也可作 AbsListView 的滚动监听：滚动停下时回调 onScrollStateChanged(view)，滚到最后一项时回调 onScroll。
 */
public class LoadMoreScrollListener extends cc.zenbefen.dongjia.homepage.widget.LoadMoreScrollListener
        implements AbsListView.OnScrollListener {

    public LoadMoreScrollListener(OnLoadMoreListener listener) {
        super(listener);
    }

    /**
     * This passes a null listener to the parent, for subclasses that only use the AbsListView
     * hooks.
     */
    public LoadMoreScrollListener() {
        super(null);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state reaches the hook, so touch-scroll and fling states are dropped.
        if (scrollState == SCROLL_STATE_IDLE) {
            onScrollStateChanged(view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With first 15, visible 5 and total 20, 15 + 5 >= 20, so the hook runs. It runs on every
        // scroll callback while the last row shows, and never on an empty list.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            onScroll(firstVisibleItem, visibleItemCount);
        }
    }

    /**
     * 列表滚动停下
     */
    public void onScrollStateChanged(AbsListView view) {
    }

    /**
     * 列表滚到最后一项
     */
    public void onScroll(int firstVisibleItem, int visibleItemCount) {
    }
}
