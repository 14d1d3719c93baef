package cc.zenbefen.dongjia.socket.auction;

/**
 * An error the auction socket reported: type is AuctionSocketClient.ERROR_*, info its text.
 */
public class AuctionErrorMessage {

    public final int type;
    public final String info;

    public AuctionErrorMessage(int type, String info) {
        this.type = type;
        this.info = info;
    }
}
