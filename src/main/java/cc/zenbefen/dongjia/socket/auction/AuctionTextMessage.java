package cc.zenbefen.dongjia.socket.auction;

/**
 * A text frame of the auction socket.
 */
public class AuctionTextMessage {

    public final String text;

    public AuctionTextMessage(String text) {
        this.text = text;
    }
}
