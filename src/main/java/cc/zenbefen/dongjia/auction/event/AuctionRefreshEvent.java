package cc.zenbefen.dongjia.auction.event;

/**
 * Sent over RxBus when the auction screens should reload.
 */
public class AuctionRefreshEvent {
}
