/*
 * Watches a RecyclerView and, once scrolling settles with its last row on screen, asks the
 * listener for the next page. attach() registers the listener. The page number is the item count
 * divided by pageSize, plus 1. Only LinearLayoutManager and its subclasses are handled.
 */
package cc.zenbefen.dongjia.community.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滚动到末尾时请求下一页. 页号从 1 开始, 按已有条目数与每页条数计算
 */
public class Paginator extends RecyclerView.OnScrollListener {

    public interface OnPageLoadListener {
        void loadPage(int pageIndex);
    }

    /**
     * Default page length; it must match the size the server returns for the page number to be
     * right.
     */
    private int pageSize = 20;
    private OnPageLoadListener listener;

    private Paginator() {
    }

    public static Paginator attach(RecyclerView recyclerView) {
        Paginator paginator = new Paginator();
        recyclerView.addOnScrollListener(paginator);
        return paginator;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setOnPageLoadListener(OnPageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Checked only at rest, and not at all before a listener is set.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || listener == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager and passes; other layout managers never
        // trigger a load.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        // The last row must be on screen; an empty list never asks for a page.
        if (itemCount > 0 && lastVisible >= itemCount - 1) {
            // With 40 items and a page size of 20, this asks for page 3; with 45 items it also
            // asks for 3. Math.max keeps a zero page size from dividing by zero.
            listener.loadPage(itemCount / Math.max(pageSize, 1) + 1);
        }
    }
}
