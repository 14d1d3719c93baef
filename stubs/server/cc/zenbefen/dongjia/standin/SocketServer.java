// Stand-in server (stands in for the app's backend sockets): the WebSocket listener beside the HTTP server.
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonObject;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/**
 * Listens on a second free port of 127.0.0.1 and upgrades two paths: COMMON, the common socket
 * (ServerUrls.commonSocketUrl: pushes and private chat in Base.BasePack frames), and ZOO, the live
 * room socket (ServerUrls.auctionSocketUrl, "?zid=" names the room; ZooProto.ZooPack frames).
 * A connection is the user whose token its TOKEN header carries (a guest without one). Pings are
 * answered with pongs by the WebSocket layer itself.
 */
final class SocketServer {

    static final String COMMON = "dynamic/juno";
    static final String ZOO = "zoo/websocket";

    private final MockWebServer server = new MockWebServer();
    private final Store store;
    private final CommonSocket common;
    private final ZooSocket zoo;

    SocketServer(Store store) throws IOException {
        this.store = store;
        common = new CommonSocket(store);
        zoo = new ZooSocket(store);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return upgrade(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    private MockResponse upgrade(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().replaceFirst("^/+", "");
        JsonObject user = userOf(request);
        if (COMMON.equals(path)) {
            return new MockResponse().withWebSocketUpgrade(common.connect(user));
        }
        if (ZOO.equals(path)) {
            String zid = request.getRequestUrl().queryParameter("zid");
            if (zid != null && zid.matches("\\d+")) {
                return new MockResponse().withWebSocketUpgrade(zoo.connect(user, Long.parseLong(zid)));
            }
        }
        StandInServer.log("no socket at " + request.getPath());
        return new MockResponse().setResponseCode(404);
    }

    private JsonObject userOf(RecordedRequest request) {
        String token = request.getHeader(RequestReader.TOKEN_HEADER);
        return token == null || token.isEmpty() ? null : store.first("users", "token", token);
    }

    String baseUrl() {
        return "ws://127.0.0.1:" + server.getPort() + "/";
    }

    void stop() {
        try {
            server.shutdown();
        } catch (IOException e) {
            StandInServer.log("socket server did not stop: " + e);
        }
    }

    /** One open socket and the user it belongs to (null for a guest). */
    abstract static class Connection extends WebSocketListener {
        final JsonObject user;
        volatile WebSocket socket;

        Connection(JsonObject user) {
            this.user = user;
        }

        long uid() {
            return user == null ? 0 : user.get("uid").getAsLong();
        }

        void send(MessageLite frame) {
            WebSocket s = socket;
            if (s != null) {
                s.send(ByteString.of(frame.toByteArray()));
            }
        }

        abstract void opened();

        abstract void received(ByteString bytes) throws IOException;

        abstract void gone();

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            opened();
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            try {
                received(bytes);
            } catch (Exception e) {
                StandInServer.log("socket frame failed: " + e);
                e.printStackTrace();
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            gone();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            gone();
        }
    }
}
