/*
 * Holds one OkHttp WebSocket for a single auction: commands become JSON text frames, and incoming
 * binary frames are decoded into typed listener callbacks. connect builds the handshake and
 * enqueues a WebSocketCall whose callbacks move state between CONNECTING, OPEN and CLOSED. send
 * needs the socket that onOpen stores, so commands before open or after a close are dropped.
 * dispatch picks the protobuf type from a frame's first byte. connect, disconnect and the close
 * and failure callbacks share the instance lock.
 */
package cc.zenbefen.dongjia.socket.auction;

import android.net.Uri;

import cc.zenbefen.dongjia.lib.config.ServerUrls;

import com.google.protobuf.InvalidProtocolBufferException;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.ws.WebSocket;
import com.squareup.okhttp.ws.WebSocketCall;
import com.squareup.okhttp.ws.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import privafen.auction.Auction;

/**
 * The older auction socket of one auction (auctionSocketUrl with "?auctionId="). Commands go out
 * as text frames, a JSON object with "cmd" (heartbeat, history, offer, comment, message) and its
 * fields; the server answers in binary frames, one type byte followed by the protobuf message of
 * privafen.auction (see TYPE_*), or in text frames for plain messages. The listener is called on
 * the socket's thread.
 */
public class AuctionSocketClient {

    /**
     * Values of state: IDLE until the first connect, CONNECTING from connect until onOpen, then
     * OPEN, and CLOSED after a failure or close of the current call or after disconnect.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_OPEN = 2;
    public static final int STATE_CLOSED = 3;

    // Type byte of the server's binary frames
    public static final int TYPE_STATUS = 1;
    public static final int TYPE_HISTORY = 2;
    public static final int TYPE_COMMENT = 3;
    public static final int TYPE_OFFER = 4;
    public static final int TYPE_MESSAGE_PUSH = 5;
    public static final int TYPE_START_PUSH = 6;
    public static final int TYPE_FINISH_PUSH = 7;
    public static final int TYPE_OFFER_INVALID_PUSH = 8;
    public static final int TYPE_COMMENT_INVALID_PUSH = 9;
    public static final int TYPE_LIVE_URL = 10;
    /**
     * Not a data message: dispatch reports it through onRequestFailed, with the response's info as
     * the exception text.
     */
    public static final int TYPE_RESPONSE = 11;

    // Errors passed to onError
    public static final int ERROR_BAD_FRAME = 1;
    public static final int ERROR_SEND = 2;

    private final String auctionId;
    private final Map<String, String> headers;
    private final OkHttpClient client = new OkHttpClient();
    private AuctionSocketListener listener;
    /**
     * The call of the latest connect; callbacks compare it with their own call so that an old
     * connection cannot reset the state of a newer one.
     */
    private WebSocketCall call;
    /**
     * Set by onOpen and cleared on close, failure or disconnect; send copies it into a local
     * before use.
     */
    private WebSocket webSocket;
    /**
     * Volatile because callbacks write it on the socket thread while getState reads it without the
     * lock.
     */
    private volatile int state = STATE_IDLE;

    /**
     * @param headers extra handshake headers (the session cookie), may be null
     */
    public AuctionSocketClient(String auctionId, Map<String, String> headers) {
        this.auctionId = auctionId;
        this.headers = headers;
        // A zero read timeout means none, so a long silence from the server does not time out the
        // socket.
        client.setReadTimeout(0, TimeUnit.MILLISECONDS);
    }

    public void setListener(AuctionSocketListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public synchronized void connect() {
        // A second connect while connecting or open is ignored, so one call is live at a time;
        // from IDLE or CLOSED a new call replaces the old.
        if (state == STATE_CONNECTING || state == STATE_OPEN) {
            return;
        }
        String url = Uri.parse(ServerUrls.auctionSocketUrl).buildUpon()
                .appendQueryParameter("auctionId", auctionId).build().toString();
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        state = STATE_CONNECTING;
        final WebSocketCall thisCall = WebSocketCall.create(client, builder.build());
        call = thisCall;
        thisCall.enqueue(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                webSocket = socket;
                state = STATE_OPEN;
            }

            @Override
            public void onFailure(IOException e, Response response) {
                synchronized (AuctionSocketClient.this) {
                    // Only the current call resets state; a failure of an older call still reaches
                    // the listener below.
                    if (call == thisCall) {
                        state = STATE_CLOSED;
                        webSocket = null;
                    }
                }
                if (listener != null) {
                    listener.onFailure(e, response);
                }
            }

            @Override
            public void onMessage(ResponseBody message) throws IOException {
                try {
                    // Text frames go to the listener as a string; any other content type is read
                    // as bytes and decoded by dispatch.
                    if (WebSocket.TEXT.equals(message.contentType())) {
                        if (listener != null) {
                            listener.onMessage(message.string());
                        }
                    } else {
                        dispatch(message.bytes());
                    }
                } finally {
                    // Closing in finally releases the frame even when the listener or dispatch
                    // throws.
                    message.close();
                }
            }

            @Override
            public void onPong(Buffer payload) {
            }

            @Override
            public void onClose(int code, String reason) {
                synchronized (AuctionSocketClient.this) {
                    if (call == thisCall) {
                        state = STATE_CLOSED;
                        webSocket = null;
                    }
                }
            }
        });
    }

    public synchronized void disconnect() {
        WebSocket socket = webSocket;
        webSocket = null;
        state = STATE_CLOSED;
        if (socket != null) {
            try {
                // Normal closure code 1000; the exception of an already closed socket is ignored.
                socket.close(1000, "bye");
            } catch (IOException | IllegalStateException e) {
                // already closed
            }
        } else if (call != null) {
            // No socket yet means the handshake is still pending, so the enqueued call is
            // cancelled; call is kept, so that call's later callbacks still match and set CLOSED.
            call.cancel();
        }
    }

    public void sendHeartbeat(String requestId) {
        send(command("heartbeat", requestId));
    }

    /**
     * The auctionId argument, not the one this client connected with, goes into the command.
     */
    public void requestHistory(String auctionId, String requestId) {
        JSONObject json = command("history", requestId);
        put(json, "auctionId", auctionId);
        send(json);
    }

    /**
     * Example: sendOffer("42", "r7", "100.00", 2) sends cmd offer, requestId r7, auctionId 42,
     * price "100.00" as a string and quantity 2 as a number.
     */
    public void sendOffer(String auctionId, String requestId, String price, int quantity) {
        JSONObject json = command("offer", requestId);
        put(json, "auctionId", auctionId);
        put(json, "price", price);
        put(json, "quantity", quantity);
        send(json);
    }

    public void sendComment(String content, String auctionId) {
        // Comments and messages pass no requestId, so command leaves that key out.
        JSONObject json = command("comment", null);
        put(json, "auctionId", auctionId);
        put(json, "content", content);
        send(json);
    }

    public void sendMessage(String content, String auctionId) {
        JSONObject json = command("message", null);
        put(json, "auctionId", auctionId);
        put(json, "content", content);
        send(json);
    }

    private JSONObject command(String cmd, String requestId) {
        JSONObject json = new JSONObject();
        put(json, "cmd", cmd);
        if (requestId != null) {
            put(json, "requestId", requestId);
        }
        return json;
    }

    /**
     * With the non-null keys and string or int values used here, put does not throw, so the
     * checked exception is swallowed.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // keys are never null
        }
    }

    private void send(JSONObject json) {
        WebSocket socket = webSocket;
        // Before onOpen and after any close the command is dropped without telling the listener.
        if (socket == null) {
            return;
        }
        try {
            socket.sendMessage(RequestBody.create(WebSocket.TEXT, json.toString()));
        } catch (IOException | IllegalStateException e) {
            if (listener != null) {
                listener.onError(ERROR_SEND, String.valueOf(e.getMessage()));
            }
        }
    }

    private void dispatch(byte[] frame) {
        // With no listener the frame is discarded unparsed; an empty frame has no type byte and is
        // skipped.
        if (listener == null || frame.length == 0) {
            return;
        }
        // Example: frame {4, b1, b2} gives type 4, TYPE_OFFER, and body {b1, b2}; a one-byte frame
        // gives an empty body, which protobuf parses as a message with default fields.
        byte[] body = Arrays.copyOfRange(frame, 1, frame.length);
        try {
            // frame[0] is a signed byte, so a type byte of 128 or more reads negative and falls to
            // default as unknown.
            switch (frame[0]) {
                case TYPE_STATUS:
                    listener.onStatus(Auction.AuctionStatusRes.parseFrom(body));
                    break;
                case TYPE_HISTORY:
                    listener.onHistory(Auction.AuctionHistoryRes.parseFrom(body));
                    break;
                case TYPE_COMMENT:
                    listener.onComment(Auction.AuctionCommentRes.parseFrom(body), auctionId);
                    break;
                case TYPE_OFFER:
                    listener.onOffer(Auction.AuctionOfferRes.parseFrom(body), auctionId);
                    break;
                case TYPE_MESSAGE_PUSH:
                    listener.onMessagePush(Auction.AuctionMessagePush.parseFrom(body), auctionId);
                    break;
                case TYPE_START_PUSH:
                    listener.onStartPush(Auction.AuctionStartPush.parseFrom(body));
                    break;
                case TYPE_FINISH_PUSH:
                    listener.onFinishPush(Auction.AuctionFinishPush.parseFrom(body));
                    break;
                case TYPE_OFFER_INVALID_PUSH:
                    listener.onOfferInvalidPush(Auction.AuctionOfferInvalidPush.parseFrom(body), auctionId);
                    break;
                case TYPE_COMMENT_INVALID_PUSH:
                    listener.onCommentInvalidPush(Auction.AuctionCommentInvalidPush.parseFrom(body), auctionId);
                    break;
                case TYPE_LIVE_URL:
                    listener.onLiveUrl(Auction.AuctionLiveUrl.parseFrom(body));
                    break;
                case TYPE_RESPONSE:
                    // The server's Response becomes a failed request carrying its info as the
                    // exception text and the parsed message itself.
                    Auction.Response response = Auction.Response.parseFrom(body);
                    listener.onRequestFailed(new IOException(response.getInfo()), response);
                    break;
                default:
                    listener.onError(ERROR_BAD_FRAME, "unknown frame type " + frame[0]);
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            // A body that does not parse as the message chosen by the type byte is reported as
            // ERROR_BAD_FRAME with the parser's text.
            listener.onError(ERROR_BAD_FRAME, String.valueOf(e.getMessage()));
        }
    }

    /**
     * onComment, onOffer, onMessagePush and both invalid pushes also get the auctionId this client
     * connected with.
     */
    public interface AuctionSocketListener {
        void onMessage(String comments);

        void onFailure(IOException e, Response response);

        void onStatus(Auction.AuctionStatusRes res);

        void onHistory(Auction.AuctionHistoryRes res);

        void onLiveUrl(Auction.AuctionLiveUrl res);

        void onComment(Auction.AuctionCommentRes res, String auctionId);

        void onOffer(Auction.AuctionOfferRes res, String auctionId);

        void onMessagePush(Auction.AuctionMessagePush res, String auctionId);

        void onStartPush(Auction.AuctionStartPush res);

        void onFinishPush(Auction.AuctionFinishPush res);

        void onCommentInvalidPush(Auction.AuctionCommentInvalidPush res, String auctionId);

        void onOfferInvalidPush(Auction.AuctionOfferInvalidPush res, String auctionId);

        void onError(int type, String info);

        void onRequestFailed(Exception e, Auction.Response response);
    }
}
