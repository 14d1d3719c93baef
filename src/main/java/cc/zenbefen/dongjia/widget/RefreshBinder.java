package cc.zenbefen.dongjia.widget;

import androidx.recyclerview.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Ties a list to its refresh layout: when the list is scrolled to its last row and cannot scroll
 * further down, the layout starts a load-more (which the layout runs only in BOTH mode and while
 * nothing else is loading).
 */
public class RefreshBinder {

    public RefreshBinder(final PtrFrameLayout refreshLayout, RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)
                        && !refreshLayout.isRefreshing()) {
                    refreshLayout.autoRefresh(true, false);
                }
            }
        });
    }
}
