package cc.zenbefen.dongjia.auction;

/**
 * Events of the older auction screens sent over RxBus.
 */
public class AuctionEvent {

    /**
     * The my-auction lists load again (after a bid, a payment or an order change).
     */
    public static class RefreshEvent {
    }
}
