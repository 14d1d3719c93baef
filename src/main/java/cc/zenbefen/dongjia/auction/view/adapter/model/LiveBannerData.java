package cc.zenbefen.dongjia.auction.view.adapter.model;

import cc.zenbefen.dongjia.live.homepage.model.ForeshowNotice;

import java.util.List;

/**
 * The notice banner row of the auction home: the trailer notices its marquee scrolls through.
 */
public class LiveBannerData {
    private List<ForeshowNotice> notices;

    public List<ForeshowNotice> getNotices() {
        return notices;
    }

    public void setNotices(List<ForeshowNotice> notices) {
        this.notices = notices;
    }
}
