/*
 * Reports which feed items are on screen each time the list comes to rest, at most once per 200
 * ms. When scrolling stops, the listener checks the throttle and then walks the visible positions
 * of a LinearLayoutManager as indexes into the view model's item list. Posts are collected as
 * "type_id" strings and other components as fixed labels, and both are sent with the visible range
 * through EventTracker. The only state kept between calls is the time of the last report.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.feed.FollowedFeedViewModel;
import cc.zenbefen.dongjia.community.datamodel.TopicBlockBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.FollowedFeedRecommendUserModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.rose.EventTracker;

import java.util.List;

public class ExposureScrollListener extends RecyclerView.OnScrollListener {

	/**
	 * Minimum gap between two reports, so coming to rest twice within 200 ms sends only the first
	 * report.
	 */
	private static final long SCROLL_INTERVAL_MS = 200;
	/**
	 * Starts at zero so the first idle state always reports. It is updated only after
	 * reportExposure returns normally.
	 */
	private long lastReportTime = 0;
	private final FollowedFeedViewModel dataSource;

	public ExposureScrollListener(FollowedFeedViewModel dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			// Any exception while reporting is swallowed before the timestamp is written, so the
			// next idle state tries again.
			try {
				if (System.currentTimeMillis() - lastReportTime > SCROLL_INTERVAL_MS) {
					if (dataSource.getItems() != null) {
						reportExposure(recyclerView);
						lastReportTime = System.currentTimeMillis();
					}
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Adapter positions are used directly as indexes into the view model's list, so both must be
	 * in the same order. Any other kind of layout manager produces no report.
	 */
	private void reportExposure(RecyclerView recyclerView) {
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

		if (layoutManager == null) return;

		if (layoutManager instanceof LinearLayoutManager) {
			LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
			List<Object> items = dataSource.getItems();
			if (items == null) {
				return;
			}
			// Returns -1 when nothing is visible, which the check below turns into no report.
			int start = lm.findFirstVisibleItemPosition();
			int end = lm.findLastVisibleItemPosition();

			if (start < 0) {
				return;
			}
			if (start >= items.size()) return;

			// Clamps the range to the list. For example, with 20 items and visible positions 18 to
			// 21, end becomes 19 and "18-19" is sent.
			if (end >= items.size()) {
				end = items.size() - 1;
			}

			StringBuilder postBuilder = new StringBuilder();
			StringBuilder componentBuilder = new StringBuilder();
			// Commas go only between entries. For example, two posts and one topic block give
			// article_id "type_id,type_id" and component_type "topic". Items of other classes are
			// skipped but still count in the range.
			for (int i = start; i <= end; i++) {
				Object item = items.get(i);
				if (item instanceof PostItemModel) {
					if (postBuilder.length() > 0) {
						postBuilder.append(",");
					}
					PostItemModel post = (PostItemModel) item;
					postBuilder.append(post.getType()).append("_").append(post.getId());
				} else if (item instanceof TopicBlockBean) {
					if (componentBuilder.length() > 0) {
						componentBuilder.append(",");
					}
					componentBuilder.append("topic");
				} else if (item instanceof FollowedFeedRecommendUserModel) {
					if (componentBuilder.length() > 0) {
						componentBuilder.append(",");
					}
					componentBuilder.append("recommend_user");
				}
			}

			// A builder with no entries is sent as an empty string.
			EventTracker
					.create()
					.setPageName("display")
					.addProperty("article_id", postBuilder.toString())
					.addProperty("component_type", componentBuilder.toString())
					.addProperty("position", start + "-" + end)
					.send();
		}
	}
}
