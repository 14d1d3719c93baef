/*
 * Immutable request for the auction socket: type picks the command, value and amount go with
 * commands that carry them, and text carries a comment. Every path ends in the private
 * five-argument constructor. The public constructor and each Factory method fill the fields they
 * don't use with null or 0.
 */
package cc.zenbefen.dongjia.eventbus;

/**
 * A request for the auction socket to send. requestId tells replies apart.
 */
public class AuctionSocketRequest {

    public final int type;
    public final String value;
    public final int amount;
    public final String text;
    public final String requestId;

    /**
     * Sets only type and value. amount becomes 0 and text null.
     */
    public AuctionSocketRequest(int type, String value, String requestId) {
        this(type, value, 0, null, requestId);
    }

    private AuctionSocketRequest(int type, String value, int amount, String text, String requestId) {
        this.type = type;
        this.value = value;
        this.amount = amount;
        this.text = text;
        this.requestId = requestId;
    }

    public static class Factory {

        /**
         * Only type and requestId are set. value and text stay null, and amount is 0.
         */
        public static AuctionSocketRequest ofType(int type, String requestId) {
            return new AuctionSocketRequest(type, null, 0, null, requestId);
        }

        public static AuctionSocketRequest ofTypeAndValue(int type, String value, int amount, String requestId) {
            return new AuctionSocketRequest(type, value, amount, null, requestId);
        }

        /**
         * A comment; type 2 is the socket service's comment command.
         */
        public static AuctionSocketRequest ofText(String text, String requestId) {
            // The type is fixed here, so callers can't send a comment under another command.
            return new AuctionSocketRequest(2, null, 0, text, requestId);
        }
    }
}
