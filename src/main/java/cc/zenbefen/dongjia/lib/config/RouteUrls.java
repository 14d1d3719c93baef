package cc.zenbefen.dongjia.lib.config;

/**
 * Addresses of pages opened from the auction live room's menu, with their parameters.
 */
public class RouteUrls {

    /**
     * The report page for the live liveId (reportId: what is reported).
     */
    public static String report(long reportId, long liveId) {
        return cc.zenbefen.dongjia.lib.router.RouteUrls.REPORT + "?pid=" + reportId + "&lid=" + liveId;
    }

    /**
     * The replay page of the session playId.
     */
    public static String playback(String playId) {
        return cc.zenbefen.dongjia.lib.router.RouteUrls.AUCTION_LIVE_PLAYBACK + "?sessionId=" + playId;
    }
}
