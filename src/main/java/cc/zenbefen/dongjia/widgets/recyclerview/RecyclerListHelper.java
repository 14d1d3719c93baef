/*
 * Drives paging from the list's scroll state and the adapter's data changes. A scroll that settles
 * with the last row visible sets loading and asks the listener for the next page. Any data change
 * or setNoMoreData clears loading again, while noMoreData, set by showEmpty or
 * setNoMoreData(true), stops further requests.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging and the empty state of a list on a BaseRecyclerAdapter: scrolling to the last row asks
 * for the next page (page numbers from 2) until no more data is set; an empty list shows the empty
 * text and picture.
 */
public class RecyclerListHelper {

    public interface OnPageLoadListener {
        void onPageLoad(int page);
    }

    private final BaseRecyclerAdapter adapter;
    private OnPageLoadListener listener;
    private boolean noMoreData;
    /**
     * True from a page request until the adapter reports a change or an insert, or setNoMoreData
     * runs; it keeps repeated idle scrolls at the end from asking for the same page twice.
     */
    private boolean loading;
    /**
     * Starts at 1 for the page the screen loads itself; each request pre-increments it, so the
     * first request asks for page 2, then 3.
     */
    private int page = 1;

    protected RecyclerListHelper(RecyclerView recyclerView, final RecyclerView.LayoutManager layoutManager,
                                 BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
        adapter.setNoMoreText("没有更多了");
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loading = false;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                loading = false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Only a settled scroll with a listener, more data and no request pending counts;
                // with a layout manager that is not a LinearLayoutManager (GridLayoutManager is
                // one), paging never fires.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || noMoreData || loading || listener == null
                        || !(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // With 20 adapter items, a last visible position of 19 meets 19 >= 20 - 1, so the
                // next page is requested.
                if (last >= RecyclerListHelper.this.adapter.getItemCount() - 1) {
                    loading = true;
                    listener.onPageLoad(++page);
                }
            }
        });
    }

    public static RecyclerListHelper create(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager,
                                            BaseRecyclerAdapter adapter) {
        return new RecyclerListHelper(recyclerView, layoutManager, adapter);
    }

    public void setOnPageLoadListener(OnPageLoadListener listener) {
        this.listener = listener;
    }

    public void setEmptyText(String text) {
        adapter.setEmptyText(text);
    }

    public void setEmptyImage(int drawableRes) {
        adapter.setEmptyImage(drawableRes);
    }

    public void showEmpty() {
        noMoreData = true;
        adapter.setState(BaseRecyclerAdapter.STATE_EMPTY);
    }

    public void setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        loading = false;
        adapter.setState(noMore ? BaseRecyclerAdapter.STATE_NO_MORE : BaseRecyclerAdapter.STATE_NONE);
    }
}
