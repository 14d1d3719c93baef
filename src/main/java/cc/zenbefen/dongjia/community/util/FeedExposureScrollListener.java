/*
 * Sends one "display" event per scroll stop describing the feed cards on screen. Its article_id
 * property lists one token per card, and position gives the visible range as "first-last". Visible
 * positions come from RecyclerViewUtils and index directly into the list set with setDataList,
 * which must match the adapter's order. Cards with no type or an unknown type add nothing, and the
 * event is sent only when at least one token was built.
 */
package cc.zenbefen.dongjia.community.util;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.util.RecyclerViewUtils;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedBean;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.rose.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流 曝光点 滚动监听器
 */
public class FeedExposureScrollListener extends RecyclerView.OnScrollListener {

    /**
     * 两次上报的最小间隔
     */
    private static final long SCROLL_DEBOUNCE_MS = 200;

    /**
     * 上次上报时间
     */
    private long lastScrollTime = 0;

    /**
     * Starts empty, so every report is skipped until setDataList provides data.
     */
    private List<?> dataList = new ArrayList<>();

    public void setDataList(List<?> dataList) {
        this.dataList = dataList;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        try {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Only an idle state reached more than SCROLL_DEBOUNCE_MS after the last report
                // sends anything. Exceptions are printed and dropped.
                if (System.currentTimeMillis() - lastScrollTime > SCROLL_DEBOUNCE_MS) {
                    reportExposure(recyclerView);
                    lastScrollTime = System.currentTimeMillis();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportExposure(RecyclerView recyclerView) {
        if (recyclerView == null || EmptyUtils.isEmpty(dataList)) {
            return;
        }

        int[] ints = RecyclerViewUtils.getVisibleItemPositions(recyclerView);
        int firstVisibleItemPosition = ints[0];
        int lastVisibleItemPosition = ints[1];


        // A value of -1 at either end means no item is visible.
        if (-1 == firstVisibleItemPosition || -1 == lastVisibleItemPosition) {
            return;
        }
        if (firstVisibleItemPosition >= dataList.size()) {
            return;
        }
        // Clamping keeps the loop inside the data list when the adapter shows rows beyond it.
        if (lastVisibleItemPosition >= dataList.size()) {
            lastVisibleItemPosition = dataList.size() - 1;
        }

        StringBuilder exposedArticleIds = new StringBuilder();

        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            Object item = dataList.get(i);
            if (item instanceof RecommendFeedBean) {
                RecommendFeedBean postItemModel = (RecommendFeedBean) item;
                if (postItemModel.getType() == null) continue;
                switch (postItemModel.getType()) {
                    case "icon":
                    case "banner":
                    case "topic":
                    case "course":
                    case "post":
                        // Tokens per type: icon, topic and course always use 0, banner uses its
                        // adapter position, and post uses the post id but is skipped when the post
                        // is null. Example: positions 3 to 5 holding a banner, post 42 and an icon
                        // give "banner_3,post_42,icon_0," with position "3-5".
                        switch (postItemModel.getType()) {
                            case "icon":
                            case "topic":
                            case "course":
                                exposedArticleIds.append(postItemModel.getType()).append("_").append(0).append(",");
                                break;
                            case "banner":
                                exposedArticleIds.append(postItemModel.getType()).append("_").append(i).append(",");
                                break;
                            case "post":
                                if (null != postItemModel.getPost()) {
                                    exposedArticleIds.append(postItemModel.getType()).append("_").append(postItemModel.getPost().getId()).append(",");
                                }
                                break;
                        }
                        break;
                }
            }
        }

        // Every token ends with a comma, so this strips the trailing one.
        if (exposedArticleIds.length() > 0 && exposedArticleIds.lastIndexOf(",") ==
                exposedArticleIds.length() - 1) {
            exposedArticleIds.setLength(exposedArticleIds.length() - 1);
        }
        if (exposedArticleIds.length() > 0) {
            EventTracker.create()
                    .setPageName("display")
                    .addProperty("article_id", exposedArticleIds.toString())
                    .addProperty("position", firstVisibleItemPosition + "-" + lastVisibleItemPosition)
                    .send();
        }

    }
}
