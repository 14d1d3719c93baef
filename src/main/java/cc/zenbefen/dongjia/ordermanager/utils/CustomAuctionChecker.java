package cc.zenbefen.dongjia.ordermanager.utils;

/**
 * Reads the type v4/auction/getType answers for an auctioned work.
 */
public class CustomAuctionChecker {

    /**
     * The type of a lot that was auctioned by the platform and has a deal record
     * (v4/order/auctionRecord).
     */
    public static final int TYPE_CUSTOM_AUCTION = 1;

    public static boolean isCustomAuction(int customAuctionType) {
        return customAuctionType == TYPE_CUSTOM_AUCTION;
    }
}
