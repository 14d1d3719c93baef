/*
 * Reports community home page views. A single shared PageTracker holds whether the first tab is
 * current, and reportPageView sends that flag with each view event.
 */
package cc.zenbefen.dongjia.community.util;

import cc.zenbefen.dongjia.rose.EventTracker;

/**
 * 社区首页的浏览统计: pageTracker 记下当前是第一个标签页还是其他页, reportPageView 上报一次浏览
 */
public final class CommunityStatistics {

    private CommunityStatistics() {
    }

    /**
     * One shared instance; tab changes call onFirstPage or onOtherPage before a report.
     */
    public static final PageTracker pageTracker = new PageTracker();

    public static void reportPageView() {
        // Sends the flag as it is at this moment: true until onOtherPage is called.
        EventTracker.create().setPageName("shequ_view").addProperty("first_page", pageTracker.firstPage).send();
    }

    public static final class PageTracker {
        private boolean firstPage = true;

        private PageTracker() {
        }

        public void onFirstPage() {
            firstPage = true;
        }

        public void onOtherPage() {
            firstPage = false;
        }
    }
}
