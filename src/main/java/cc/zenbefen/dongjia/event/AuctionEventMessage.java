package cc.zenbefen.dongjia.event;

/**
 * What WsAuctionService's auction socket delivered, posted on the main thread. kind: 0 a protobuf
 * answer or push (type 1 status, 2 history, 3 comment answer, 4 offer answer, 5 message push,
 * 6 start, 7 finish, 8 offer invalid), 1 a text message, 2 an error, 3 a connection failure.
 */
public class AuctionEventMessage {

    public final Object data;
    public final String auctionId;
    public final int kind;
    public final int type;

    public AuctionEventMessage(Object data, String auctionId, int kind, int type) {
        this.data = data;
        this.auctionId = auctionId;
        this.kind = kind;
        this.type = type;
    }
}
