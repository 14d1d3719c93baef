package cc.zenbefen.dongjia.widget;

import android.widget.AbsListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Ties a ListView to its refresh layout, as RefreshBinder does for a RecyclerView: when the list
 * stops at its last row and cannot scroll further down, the layout starts a load-more (which the
 * layout runs only in BOTH mode and while nothing else is loading).
 */
public class PtrListBinder {

    public PtrListBinder(final PtrFrameLayout refreshLayout, AbsListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && !view.canScrollVertically(1)
                        && !refreshLayout.isRefreshing()) {
                    refreshLayout.autoRefresh(true, false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
}
