/*
 * Sends community tracking events through EventTracker. Tab events from TopicSquare are only
 * stored in pendingEvent and go out on the next report(), tagged with the page last given to
 * setPage. Refresh, banner-click and topic-click events are sent at once. All state is static and
 * shared by every caller.
 */
package cc.zenbefen.dongjia.community.util;

import cc.zenbefen.dongjia.rose.EventTracker;

/**
 * 社区埋点: 话题广场的标签页与点击, 推荐流的刷新与轮播图点击. setPage 记下当前页码, report 连同页码一起上报最近一次事件
 */
public final class CommunityTracker {

    /**
     * Starts as "", so a report before any setPage sends an empty page value.
     */
    private static String page = "";
    /**
     * Holds only the latest tab event; showing a second tab before report() overwrites the first,
     * so the first is never sent.
     */
    private static String pendingEvent;

    private CommunityTracker() {
    }

    public static void setPage(String page) {
        CommunityTracker.page = page;
    }

    /**
     * Sends at most once per stored event: clearing afterwards makes a second report() with no new
     * tab event do nothing.
     */
    public static void report() {
        if (pendingEvent == null) {
            return;
        }
        EventTracker.create().setPageName(pendingEvent).addProperty("page", page).send();
        pendingEvent = null;
    }

    public static void logRefresh(String refreshInfo) {
        EventTracker.create().setPageName("shequ_refresh").addProperty("info", refreshInfo).send();
    }

    /**
     * Single shared instance, since Banner's constructor is private.
     */
    public static final Banner BANNER = new Banner();

    public static final class Banner {
        private Banner() {
        }

        public void record(String addr) {
            EventTracker.create().setPageName("click_banner").addProperty("banner_addr", addr).send();
        }
    }

    /**
     * Its tab methods only record which tab was shown; nothing is sent until
     * CommunityTracker.report().
     */
    public static final class TopicSquare {
        private TopicSquare() {
        }

        public static void onGroupTabShown() {
            pendingEvent = "topic_square_group";
        }

        public static void onActivityTabShown() {
            pendingEvent = "topic_square_activity";
        }

        /**
         * Sent at once with the topic id and its position, independent of pendingEvent.
         */
        public static void onTopicClick(long topicId, int position) {
            EventTracker.create().setPageName("click_topic")
                    .addProperty("topic_id", topicId)
                    .addProperty("pos", position)
                    .send();
        }
    }
}
