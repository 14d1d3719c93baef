package cc.zenbefen.dongjia.eventbus;

/**
 * Something the auction socket delivered. eventType 0 is a connection result (see resultType);
 * other types carry a decoded message in data and, for chat, its text.
 */
public class AuctionSocketEvent {

    public int eventType;
    public int resultType;
    public Object data;
    public String text;
}
