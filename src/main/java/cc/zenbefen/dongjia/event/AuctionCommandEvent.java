package cc.zenbefen.dongjia.event;

/**
 * A command for WsAuctionService's auction socket: 0 history, 1 offer (price, quantity), 2 comment
 * (content), 3 message (content), 4 close, 5 reconnect.
 */
public class AuctionCommandEvent {

    public int type;
    public String auctionId;
    public String requestId;
    public String price;
    public int quantity;
    public String content;

    public AuctionCommandEvent(int type, String auctionId, String requestId) {
        this.type = type;
        this.auctionId = auctionId;
        this.requestId = requestId;
    }
}
