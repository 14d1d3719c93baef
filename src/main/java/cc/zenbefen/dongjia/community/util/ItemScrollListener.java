/*
 * Feeds visible-item exposure events from a RecyclerView's idle scroll state into EventTracker.
 * The posts are taken from the shared items list by adapter position. Each PostItemModel adds
 * post_ plus its id and each BannerListModel adds banner_ plus its row index. Other row types are
 * skipped, and the shown range goes along as position.
 */
package cc.zenbefen.dongjia.community.util;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.util.RecyclerViewUtils;
import cc.zenbefen.dongjia.community.datamodel.optimize.BannerListModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.rose.EventTracker;

import java.util.List;

/**
 * Exposure of the older recommended feed: when scrolling stops (at most once every 200 ms) the
 * visible posts and banners are reported as one "display" event, e.g. "banner_0,post_88".
 * items must be the list the adapter shows, row for row.
 */
public class ItemScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Minimum gap between two reports, measured from the time of the last report.
     */
    private static final long SCROLL_DEBOUNCE_MS = 200;

    /**
     * Kept by reference, so reports read the list's contents at scroll time rather than at
     * construction.
     */
    private final List<?> items;
    /**
     * Starts at 0, so the first idle state always reports.
     */
    private long lastReportTime;

    public ItemScrollListener(List<?> items) {
        this.items = items;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only a stop counts: settling twice within 200 ms of a report sends nothing the second
        // time.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && System.currentTimeMillis() - lastReportTime > SCROLL_DEBOUNCE_MS) {
            report(recyclerView);
            lastReportTime = System.currentTimeMillis();
        }
    }

    private void report(RecyclerView recyclerView) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // The range holds the first and last visible adapter positions, with -1 when nothing is
        // visible.
        int[] range = RecyclerViewUtils.getVisibleItemPositions(recyclerView);
        int first = range[0];
        int last = range[1];
        // Also drops the case where the visible rows start past the list, for example in a footer
        // row.
        if (first == -1 || last == -1 || first >= items.size()) {
            return;
        }
        // Clamps the end to the list, e.g. with 10 items and a last visible position of 12, last
        // becomes 9.
        last = Math.min(last, items.size() - 1);
        StringBuilder ids = new StringBuilder();
        // Posts are identified by id and banners by row index, so two banner floors at rows 0 and
        // 5 give banner_0,banner_5.
        for (int i = first; i <= last; i++) {
            Object item = items.get(i);
            if (item instanceof PostItemModel) {
                ids.append(ids.length() > 0 ? "," : "").append("post_").append(((PostItemModel) item).getId());
            } else if (item instanceof BannerListModel) {
                ids.append(ids.length() > 0 ? "," : "").append("banner_").append(i);
            }
        }
        // Nothing is sent when the visible rows hold no post or banner; position uses the clamped
        // range, e.g. "3-9".
        if (ids.length() > 0) {
            EventTracker.create()
                    .setPageName("display")
                    .addProperty("article_id", ids.toString())
                    .addProperty("position", first + "-" + last)
                    .send();
        }
    }
}
