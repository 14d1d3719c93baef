/*
 * Paging driver for a RecyclerView with a LinearLayoutManager. A scroll listener asks the
 * PageLoader for the current page when the list comes to rest near its end, and the caller reports
 * back through onLoadComplete or onLoadFailed. Those calls update page, hasMore, isEmpty and
 * loading, pick a LoadMoreState value and push it to the LoadMoreAdapter. The loading flag keeps
 * one request in flight; it starts true, so scrolling requests nothing until the first result
 * arrives.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

@Deprecated
public class LoadMoreHelper {

    private RecyclerView recyclerView;
    private LoadMoreAdapter adapter;
    /**
     * Page number passed to loadPage, starting at 1; advanced only by a completed load that
     * reports more data.
     */
    private int page = 1;
    /**
     * How many positions from the end the last visible item may be before the next page is
     * requested.
     */
    private int preloadThreshold = 5;
    private LinearLayoutManager layoutManager;
    private boolean hasMore = true;
    private boolean isEmpty = false;
    private boolean loading = true;
    private LoadMoreState state = new LoadMoreState();
    private PageLoader pageLoader;

    public void setPreloadThreshold(int preloadThreshold) {
        this.preloadThreshold = preloadThreshold;
    }

    /**
     * Also attaches the scroll listener that triggers paging.
     */
    public void setPageLoader(PageLoader pageLoader) {
        addScrollListener();
        this.pageLoader = pageLoader;
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                if (loading) {
                    return;
                }

                if (isEmpty) {
                    return;
                }

                if (!hasMore) {
                    return;
                }

                int itemCount = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // e.g. 20 items with last visible position 16 leaves 4, within the default
                // threshold of 5, so the next page loads; the count includes the status row.
                if (itemCount - lastVisibleItemPosition > preloadThreshold) {
                    return;
                }

                if (pageLoader != null) {
                    // Set before the call so later idle events do not request the same page until
                    // a result comes back.
                    loading = true;
                    pageLoader.loadPage(page);
                }
            }
        });
    }

    public LoadMoreHelper(RecyclerView recyclerView, LoadMoreAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;

        // A null or non-linear manager throws, so the list's layout manager must be set first;
        // GridLayoutManager passes since it extends LinearLayoutManager.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            throw new IllegalStateException("LayoutManager is null");
        }

        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new IllegalStateException("LayoutManager not supported");
        }

        this.layoutManager = (LinearLayoutManager) layoutManager;

        state.setState(LoadMoreState.LOADING);
        notifyStateChanged();
    }

    public void setEmptyClickListener(OnClickCallback clickListener) {
        state.setEmptyClickListener(clickListener);
    }

    public void setFooterClickListener(OnClickCallback clickListener) {
        state.setEmptyClickListener(clickListener);
    }

    public void setEmptyText(String emptyText) {
        state.setEmptyText(emptyText);
    }

    /**
     * count is the size of this result; 0 or less shows the empty state and stops later scroll
     * requests through isEmpty, even when hasMore is true and page advances.
     */
    public void onLoadComplete(boolean hasMore, int count) {
        this.hasMore = hasMore;
        isEmpty = count <= 0;
        if (hasMore) {
            page++;
        }
        loading = false;
        if (isEmpty) {
            state.setState(LoadMoreState.EMPTY);
            notifyStateChanged();
        } else {
            if (hasMore) {
                state.setState(LoadMoreState.FOOTER_LOADING);
                notifyStateChanged();
            } else {
                state.setState(LoadMoreState.FOOTER_END);
                notifyStateChanged();
            }
        }
    }

    public void onLoadFailed() {
        loading = false;
        // A count above 1 means at least one data row besides the status row, so the failure shows
        // as a footer; otherwise the whole list shows empty. page is unchanged, so the next
        // request repeats it.
        if (layoutManager.getItemCount() > 1) {
            state.setState(LoadMoreState.FOOTER_FAIL);
            notifyStateChanged();
        } else {
            state.setState(LoadMoreState.EMPTY);
            notifyStateChanged();
        }
    }

    /**
     * Resets only the page number; hasMore, isEmpty and loading keep their values.
     */
    public void resetPage() {
        page = 1;
    }

    /**
     * Changes only the shown row; the loading flag is untouched.
     */
    public void showLoading() {
        state.setState(LoadMoreState.LOADING);
        notifyStateChanged();
    }

    private void notifyStateChanged() {
        if (adapter != null) {
            adapter.updateState(state);
        }
    }

    public interface PageLoader {
        void loadPage(int currentPage);
    }
}
