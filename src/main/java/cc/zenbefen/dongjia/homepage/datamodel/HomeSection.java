/*
 * Tags either a HomeData or a session list with a section type, so one list can mix both. The
 * constructor used decides which getter returns data; the other returns null.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import cc.zenbefen.dongjia.beans.auction.AuctionSession;

import java.util.List;

/**
 * 拍卖推荐页的一个区块。type：1 轮播，2 推荐块，3 分类 tab，4 筛选，均取自 HomeData；5 为专场列表。
 */
public class HomeSection {

    private final int type;
    private HomeData data;
    private List<AuctionSession> sessions;

    public HomeSection(int type, HomeData data) {
        this.type = type;
        this.data = data;
    }

    public HomeSection(int type, List<AuctionSession> sessions) {
        this.type = type;
        this.sessions = sessions;
    }

    public int getType() {
        return type;
    }

    public HomeData getData() {
        return data;
    }

    public List<AuctionSession> getSessions() {
        return sessions;
    }
}
