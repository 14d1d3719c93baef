package cc.zenbefen.dongjia.socket.auction;

import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * The auction socket failed (the response is the handshake's, null when there was none).
 */
public class AuctionFailureMessage {

    public final IOException exception;
    public final Response response;

    public AuctionFailureMessage(IOException exception, Response response) {
        this.exception = exception;
        this.response = response;
    }
}
