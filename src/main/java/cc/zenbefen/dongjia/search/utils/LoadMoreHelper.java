/*
 * Triggers paged loading when a linear RecyclerView scrolls within threshold items of its end,
 * counting pages from 1.
 */
package cc.zenbefen.dongjia.search.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Normal mode increments page once per growth of the item count. Reloading mode re-requests the
 * current page without incrementing it.
 */
public class LoadMoreHelper {
    private int page = 1;
    private int threshold = 10;
    private int lastItemCount = 0;
    private PageLoadListener listener;
    private boolean reloading = false;

    public static LoadMoreHelper create(RecyclerView listView) {
        return new LoadMoreHelper(listView);
    }

    /**
     * Only LinearLayoutManager lists get the scroll listener; with any other layout manager
     * nothing is attached. The listener is invoked without a null check, so setListener must run
     * before scrolling starts.
     */
    private LoadMoreHelper(RecyclerView listView) {
        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (reloading) {
                        // In reloading mode the same page is requested on every scroll-state
                        // change near the end, skipping the item-count guard.
                        int hiddenCount = linearLayoutManager.getItemCount() - linearLayoutManager.findLastVisibleItemPosition();
                        if (hiddenCount <= threshold) {
                            listener.onLoadPage(page);
                        }
                        return;
                    }
                    // Blocks another request until the previous page has changed the item count.
                    if (lastItemCount == linearLayoutManager.getItemCount()) {
                        return;
                    }
                    // Example: 50 items with position 42 last visible gives 8, which is within the
                    // default threshold of 10, so page 2 is requested.
                    int hiddenCount = linearLayoutManager.getItemCount() - linearLayoutManager.findLastVisibleItemPosition();
                    if (hiddenCount <= threshold) {
                        lastItemCount = linearLayoutManager.getItemCount();
                        page++;
                        listener.onLoadPage(page);
                    }
                }
            });
        }
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setListener(PageLoadListener listener) {
        this.listener = listener;
    }

    public void stopReloading() {
        this.reloading = false;
    }

    public void startReloading() {
        this.reloading = true;
    }

    public interface PageLoadListener {
        void onLoadPage(int page);
    }
}
