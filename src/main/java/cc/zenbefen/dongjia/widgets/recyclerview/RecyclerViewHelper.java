/*
 * Behaves exactly like RecyclerListHelper; only the factory name differs, and the private
 * constructor leaves attach as the only way to get one, each call registering a fresh data
 * observer and scroll listener.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same paging and empty state, attached to a list.
 */
public class RecyclerViewHelper extends RecyclerListHelper {

    private RecyclerViewHelper(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager,
                               BaseRecyclerAdapter adapter) {
        super(recyclerView, layoutManager, adapter);
    }

    public static RecyclerViewHelper attach(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager,
                                            BaseRecyclerAdapter adapter) {
        return new RecyclerViewHelper(recyclerView, layoutManager, adapter);
    }
}
