/*
 * Stateless int predicates over three kinds of server code, each comparing its argument with a
 * constant declared below. Many methods repeat the same test under another name, so changing one
 * constant changes every method that uses it. The last two methods combine auction type and
 * session type.
 */
package cc.zenbefen.dongjia.scene.utils;

/**
 * 拍品状态、拍卖类型、场次类型的判断。
 * <p>
 * 拍品状态 state：0 未开始（预展中），1 拍卖中，2 及以上已结束。
 * 拍卖类型 auctionType：0 普通，1 绝杀拍（到封顶价即结拍），2 断崖拍（按时间降价，带倒计时），
 * 4 保留价拍，5 停拍，6 暗拍，7 藏品拍，8 即刻拍。
 * 场次类型 sessionType：1 普通专场，2 直播拍。
 */
public class AuctionStatusUtils {

    /**
     * Any state of 2 or above counts as ended, so isEnded(3) is true without needing a new
     * constant.
     */
    public static final int STATE_NOT_STARTED = 0;
    public static final int STATE_ONGOING = 1;
    public static final int STATE_ENDED = 2;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_CEILING = 1;
    public static final int TYPE_CLIFF = 2;
    public static final int TYPE_RESERVE = 4;
    /**
     * Type code 3 has no constant, so every type predicate returns false for it except
     * isOnlineType, which returns true.
     */
    public static final int TYPE_ZERO = 5;
    public static final int TYPE_DARK = 6;
    public static final int TYPE_COLLECTION = 7;
    public static final int TYPE_INSTANT = 8;

    public static final int SESSION_NORMAL = 1;
    public static final int SESSION_LIVE = 2;

    private AuctionStatusUtils() {
    }

    // region 拍品状态

    public static boolean isNotStarted(int state) {
        // isNotStarted, isPreviewing, isStatusPending and isStarted all run this same test, so
        // each is true only for state 0 and false for state 1.
        return state == STATE_NOT_STARTED;
    }

    public static boolean isPreviewing(int state) {
        return state == STATE_NOT_STARTED;
    }

    public static boolean isStatusPending(int state) {
        return state == STATE_NOT_STARTED;
    }

    /**
     * 起拍前（显示起拍价）
     */
    public static boolean isStarted(int state) {
        return state == STATE_NOT_STARTED;
    }

    public static boolean isOngoing(int state) {
        return state == STATE_ONGOING;
    }

    /**
     * Same test as isOngoing and isStartedStatus: true only for state 1.
     */
    public static boolean isInProgress(int state) {
        return state == STATE_ONGOING;
    }

    public static boolean isStartedStatus(int state) {
        return state == STATE_ONGOING;
    }

    /**
     * 还在场次里（未开始或拍卖中）
     */
    public static boolean isInSession(int state) {
        // A negative code fails both branches, so isInSession(-1) is false, and so are
        // isNotStarted(-1) and isEnded(-1).
        return state == STATE_NOT_STARTED || state == STATE_ONGOING;
    }

    public static boolean isEnded(int state) {
        return state >= STATE_ENDED;
    }

    public static boolean isAuctionEnded(int state) {
        return state >= STATE_ENDED;
    }

    /**
     * 确认状态只有 0（待确认）和 1（已确认）
     */
    public static boolean isStateValid(int state) {
        // Checks the values 0 and 1 as bare literals rather than the state constants, so it does
        // not follow changes to those constants.
        return state == 0 || state == 1;
    }

    // endregion

    // region 拍卖类型

    public static boolean isEndReached(int auctionType) {
        // isEndReached tests type 1, while isStartReached, isCliffAuction, isCountdownAuction and
        // isSpecialType all test type 2.
        return auctionType == TYPE_CEILING;
    }

    public static boolean isStartReached(int auctionType) {
        return auctionType == TYPE_CLIFF;
    }

    public static boolean isCliffAuction(int auctionType) {
        return auctionType == TYPE_CLIFF;
    }

    /**
     * 带倒计时出价的类型（断崖拍）
     */
    public static boolean isCountdownAuction(int auctionType) {
        return auctionType == TYPE_CLIFF;
    }

    public static boolean isSpecialType(int auctionType) {
        return auctionType == TYPE_CLIFF;
    }

    /**
     * isReserveNotMet is true for type 4 and isReserveFailed for type 5; neither one looks at a
     * price.
     */
    public static boolean isReserveNotMet(int auctionType) {
        return auctionType == TYPE_RESERVE;
    }

    public static boolean isReserveFailed(int auctionType) {
        return auctionType == TYPE_ZERO;
    }

    public static boolean isDarkAuction(int auctionType) {
        return auctionType == TYPE_DARK;
    }

    /**
     * Same test as isDarkAuction, just as isTypeTwo below repeats isCollectionAuction's test for
     * type 7.
     */
    public static boolean isTypeOne(int auctionType) {
        return auctionType == TYPE_DARK;
    }

    public static boolean isCollectionAuction(int auctionType) {
        return auctionType == TYPE_COLLECTION;
    }

    public static boolean isCollection(int auctionType) {
        return auctionType == TYPE_COLLECTION;
    }

    public static boolean isCangpin(int auctionType) {
        return auctionType == TYPE_COLLECTION;
    }

    public static boolean isTypeTwo(int auctionType) {
        return auctionType == TYPE_COLLECTION;
    }

    /**
     * 藏品拍只能分享到微信、朋友圈和海报
     */
    public static boolean isLimitedShareType(int auctionType) {
        return auctionType == TYPE_COLLECTION;
    }

    public static boolean isInstantAuction(int auctionType) {
        return auctionType == TYPE_INSTANT;
    }

    public static boolean isInstantBid(int auctionType) {
        return auctionType == TYPE_INSTANT;
    }

    /**
     * 普通拍品不打类型标签
     */
    public static boolean isExpired(int auctionType) {
        // True only for type 0: isExpired(0) is true and isExpired(2) is false.
        return auctionType == TYPE_NORMAL;
    }

    /**
     * 线上出价的类型（非即刻拍）
     */
    public static boolean isOnlineType(int auctionType) {
        // A negated test, so every code except 8 passes, including unknown ones such as 3 or -1.
        return auctionType != TYPE_INSTANT;
    }

    // endregion

    // region 场次类型

    public static boolean isLiveSession(int sessionType) {
        // isLiveSession, isLive, isLiveItem, isCollectiveSession and isStatusFinished all run this
        // one test, sessionType == 2.
        return sessionType == SESSION_LIVE;
    }

    public static boolean isLive(int sessionType) {
        return sessionType == SESSION_LIVE;
    }

    public static boolean isLiveItem(int sessionType) {
        return sessionType == SESSION_LIVE;
    }

    public static boolean isCollectiveSession(int sessionType) {
        return sessionType == SESSION_LIVE;
    }

    /**
     * Looser than isSessionTypeValid: any positive code passes, so 3 is valid here but not there.
     */
    public static boolean isSessionValid(int sessionType) {
        return sessionType > 0;
    }

    public static boolean isSessionTypeValid(int sessionType) {
        return sessionType == SESSION_NORMAL || sessionType == SESSION_LIVE;
    }

    /**
     * 直播拍的拍品在直播间里出价，详情页不显示拍卖区
     */
    public static boolean isStatusFinished(int sessionType) {
        return sessionType == SESSION_LIVE;
    }

    // endregion

    /**
     * 详情页可以直接出价：非直播拍，且不是即刻拍
     */
    public static boolean canOffer(int auctionType, int sessionType) {
        // Both conditions must hold: canOffer(0, 1) is true, while canOffer(8, 1) and canOffer(0,
        // 2) are false.
        return sessionType != SESSION_LIVE && auctionType != TYPE_INSTANT;
    }

    /**
     * 代理出价：暗拍和直播拍不支持
     */
    public static boolean isProxyBidingSupported(int auctionType, int sessionType) {
        // Either condition alone blocks proxy bidding: (6, 1) and (0, 2) give false, (2, 1) gives
        // true, and (8, 1) also gives true.
        return auctionType != TYPE_DARK && sessionType != SESSION_LIVE;
    }
}
