/*
 * Triggers page loads from the scroll events of a RecyclerView that uses a LinearLayoutManager.
 * attach installs a scroll listener that runs on each scroll state change. It checks whether the
 * last visible item is within preloadThreshold items of the end, and if so calls the
 * PageLoadListener. pauseLoading and resumeLoading choose whether that call repeats the current
 * page or advances to the next one.
 */
package cc.zenbefen.dongjia.community.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PagingHelper {

    private PageLoadListener loadListener;

    /**
     * Pages start at 1, so the first automatic load asks for page 2.
     */
    private int currentPage = 1;

    private int preloadThreshold = 10;

    /**
     * Item count when the next page was last requested. A next-page load fires only after this
     * count has changed, so one bottom position never requests two pages.
     */
    private int lastItemCount = 0;

    private boolean loading = false;

    private PagingHelper(final RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The layout manager must be set before attach. With none, or with another type, no
        // listener is added and no page ever loads.
        if (layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView currentRV, int newState) {
                    super.onScrollStateChanged(currentRV, newState);
                    if (loading) {
                        // While paused, each state change near the end requests currentPage again
                        // without moving the page or lastItemCount.
                        if (linearLayoutManager.getItemCount() - linearLayoutManager.findLastVisibleItemPosition() <= preloadThreshold) {
                            loadListener.loadPage(currentPage);
                        }
                    } else {

                        // Example with threshold 10: 30 items with last visible position 22 gives
                        // 30 - 22 = 8. With lastItemCount at 0, the page moves to 2 and loads.
                        // Further scrolling at 30 items does nothing until the count changes. The
                        // load listener must be set by then, or the call throws.
                        if (lastItemCount != linearLayoutManager.getItemCount()
                                && (linearLayoutManager.getItemCount() - linearLayoutManager.findLastVisibleItemPosition()
                                <= preloadThreshold)) {
                            lastItemCount = linearLayoutManager.getItemCount();
                            currentPage++;
                            loadListener.loadPage(currentPage);
                        }
                    }
                }
            });
        }
    }

    public static PagingHelper attach(RecyclerView recyclerView) {
        return new PagingHelper(recyclerView);
    }

    public void setPreloadThreshold(int preloadThreshold) {
        this.preloadThreshold = preloadThreshold;
    }

    public void setLoadListener(PageLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 滚动到底部时加载下一页
     */
    public void resumeLoading() {
        loading = false;
    }

    /**
     * 滚动到底部时重新加载当前页
     */
    public void pauseLoading() {
        loading = true;
    }


    /**
     * @return 当前页
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public interface PageLoadListener {
        void loadPage(int page);
    }
}
