/*
 * Immutable push message about one live room, built only through its constructor; a reader checks
 * state for start or end and online for whether the host is present.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 直播状态推送：state 2 开播，3 结束；online 为 0 时主播离线
 */
public class LiveAuctionPushBean {

    private long liveId;

    private int state;

    private int online;

    public LiveAuctionPushBean(long liveId, int state, int online) {
        this.liveId = liveId;
        this.state = state;
        this.online = online;
    }

    public long getLiveId() {
        return liveId;
    }

    public int getState() {
        return state;
    }

    public int getOnline() {
        return online;
    }
}
