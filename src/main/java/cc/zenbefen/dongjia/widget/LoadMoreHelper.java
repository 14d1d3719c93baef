package cc.zenbefen.dongjia.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Older lists: asks its listener for more once the list has stopped scrolling near its end. One
 * request at a time: reset ends the running one, and setHasMore(false) stops asking.
 */
public class LoadMoreHelper {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private static final int THRESHOLD = 2;

    private final LoadMoreListener listener;
    private boolean hasMore;
    private boolean loading;

    public LoadMoreHelper(LoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Needs a LinearLayoutManager (GridLayoutManager included) on the list; with another one
     * nothing is ever asked.
     */
    public void attach(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE || loading || !hasMore) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                if (linearLayoutManager.getItemCount() - 1 - linearLayoutManager.findLastVisibleItemPosition() <= THRESHOLD) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    /**
     * The running request is over; the next scroll to the end may ask again.
     */
    public void reset() {
        loading = false;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
