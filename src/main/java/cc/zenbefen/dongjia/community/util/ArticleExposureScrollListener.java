/*
 * Reports which posts are on screen each time a RecyclerView comes to rest. It sends one "display"
 * event whose article_id property lists the visible post ids joined by commas. The caller supplies
 * the list backing the adapter through setDataList, and positions from the layout manager index
 * straight into that list. A report within 200 ms of the previous one is skipped, and any
 * exception while reporting is printed and dropped.
 */
package cc.zenbefen.dongjia.community.util;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.rose.EventTracker;

import java.util.List;

public class ArticleExposureScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Built up during one report and reset to empty after sending, so ids never carry over from
     * one event to the next.
     */
    private String exposedArticleIds;

    private long lastScrollTime = 0;

    private List<?> dataList;

    public ArticleExposureScrollListener() {
        this.exposedArticleIds = "";
    }

    public void setDataList(List<?> dataList) {
        this.dataList = dataList;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        try {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Returns when the last report was at most 200 ms ago. The time is stamped only
                // after an actual report, so while no data list is set, every idle state is
                // checked again.
                if (System.currentTimeMillis() - lastScrollTime <= 200) return;
                if (dataList != null) {
                    reportExposure(recyclerView, dataList);
                    lastScrollTime = System.currentTimeMillis();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportExposure(RecyclerView recyclerView, List<?> dataList) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }
        int firstVisibleItemPosition = 0;
        int lastVisibleItemPosition = 0;
        // Only linear layouts are inspected. Any other layout manager still sends a display event,
        // just without article_id.
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) lm;
            firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            if (firstVisibleItemPosition < 0) {
                return;
            }
            // Example: visible positions 2 to 4 holding posts 11 and 15 and one non-post item give
            // "11,15". A position past the end of dataList throws, the caller catches it, and
            // nothing is sent for that scroll.
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                Object item = dataList.get(i);
                if (item instanceof PostItemModel) {
                    PostItemModel postItemModel = (PostItemModel) item;
                    if (TextUtils.isEmpty(exposedArticleIds)) {
                        exposedArticleIds = String.valueOf(postItemModel.getId());
                    } else {
                        exposedArticleIds = exposedArticleIds + "," + postItemModel.getId();
                    }
                }
            }
        }
        EventTracker eventTracker = EventTracker.create()
                .setPageName("display");
        if (!TextUtils.isEmpty(exposedArticleIds)) {
            eventTracker.addProperty("article_id", exposedArticleIds);
        }
        eventTracker.send();
        exposedArticleIds = "";
    }
}
