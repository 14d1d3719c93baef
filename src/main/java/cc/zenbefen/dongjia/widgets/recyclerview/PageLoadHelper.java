/*
 * Wraps one LoadMoreHelper2 and forwards every call to it unchanged, so older screens keep these
 * names while paging, the empty state and load completion all run inside LoadMoreHelper2. The
 * private constructor makes create the only way to get one; create builds the helper for the given
 * list, layout manager and adapter.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging of a list under the older screens' names; LoadMoreHelper2 does the work.
 */
public class PageLoadHelper {

    /**
     * Adds no methods, so any listener written for this type can be handed straight to
     * LoadMoreHelper2.
     */
    public interface OnPageLoadListener extends LoadMoreHelper2.OnPageLoadListener {
    }

    private final LoadMoreHelper2 helper;

    private PageLoadHelper(LoadMoreHelper2 helper) {
        this.helper = helper;
    }

    public static PageLoadHelper create(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, LoadMoreAdapter adapter) {
        return new PageLoadHelper(LoadMoreHelper2.create(recyclerView, layoutManager, adapter));
    }

    public void setOnPageLoadListener(OnPageLoadListener listener) {
        helper.setOnPageLoadListener(listener);
    }

    public void setEmptyImage(@DrawableRes int res) {
        helper.setStateCode(res);
    }

    public void setEmptyText(String text) {
        helper.setLoadingText(text);
    }

    public void reset() {
        helper.reset();
    }

    public void showEmpty() {
        helper.showEmpty();
    }

    public void finishLoad(boolean noMore) {
        helper.finishLoad(noMore);
    }
}
