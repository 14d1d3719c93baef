/*
 * Small helpers that delegate to AuctionStatusUtils or check the sign of an id.
 */
package cc.zenbefen.dongjia.scene.utils;

/**
 * 场次、拍卖类型等取值的判断
 */
public class SceneStringUtils {

    private SceneStringUtils() {
    }

    /**
     * 没有有效的用户 id（未设置或为 0）
     */
    public static boolean isInvalid(long id) {
        // Negative ids count as invalid too, so isInvalid(-1) and isInvalid(0) are both true.
        return id <= 0;
    }

    /**
     * 直播拍场次里的拍品，进场次页而不是拍品详情
     */
    public static boolean isSessionAuction(int sessionType) {
        return AuctionStatusUtils.isLiveSession(sessionType);
    }

    /**
     * 暗拍不展示出价记录
     */
    public static boolean isShowAuctionRecord(int auctionType) {
        return !AuctionStatusUtils.isDarkAuction(auctionType);
    }
}
