package cc.zenbefen.dongjia.user.view.adapter.provider;

/**
 * The three buttons of the seller's auction card in the user centre.
 */
public interface AuctionActionListener {
    /**
     * 发布拍品
     */
    void onPublishClick();

    /**
     * 全部拍品
     */
    void onAuctionListClick();

    /**
     * 拍卖专场
     */
    void onSessionListClick();
}
