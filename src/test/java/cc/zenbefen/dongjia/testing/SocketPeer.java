package cc.zenbefen.dongjia.testing;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import cc.zenbefen.dongjia.app.boot.lib.SocketInitializer;
import cc.zenbefen.dongjia.djinterceptor.ApiParams;
import cc.zenbefen.dongjia.im.manager.ImDispatcher;
import cc.zenbefen.dongjia.lib.config.ServerUrls;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.message.MessageManager;
import cc.zenbefen.dongjia.message.StatusListener;
import cc.zenbefen.dongjia.standin.StandInServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Another member's device on a stand-in socket (the other side of a chat, another viewer of a
 * live room): a plain WebSocket that keeps the binary frames it receives. Also makes the members.
 */
public final class SocketPeer extends WebSocketListener {

    public final List<ByteString> frames = new CopyOnWriteArrayList<>();
    private final WebSocket socket;
    private volatile boolean open;

    /** Connects to url with the user's token (null: a guest). */
    public SocketPeer(String url, JsonObject user) {
        Request.Builder request = new Request.Builder().url(url);
        if (user != null) {
            request.header("TOKEN", user.get("token").getAsString());
        }
        socket = new OkHttpClient().newWebSocket(request.build(), this);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        open = true;
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        frames.add(bytes);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(1000, null);
    }

    public boolean isOpen() {
        return open;
    }

    public void send(byte[] frame) {
        socket.send(ByteString.of(frame));
    }

    public void close() {
        socket.close(1000, null);
    }

    /**
     * What the start does for a signed-in member: opens the app's common socket with the session
     * headers, and waits until it is connected.
     */
    public static void connectApp() throws InterruptedException {
        SocketInitializer.init(RuntimeEnvironment.getApplication());
        ImDispatcher.getInstance();
        MessageManager.getInstance().setHeaders(ApiParams.commonHeaders());
        MessageManager.getInstance().connect(ServerUrls.commonSocketUrl);
        StandIn.await(() -> MessageManager.getInstance().isConnected());
    }

    /**
     * Closes the app's common socket and waits until it is closed with the main looper idle, so
     * that no LiveData post of the push managers (singletons that outlive the test) is left in
     * the looper the next test resets.
     */
    public static void disconnectApp() throws InterruptedException {
        AtomicInteger status = new AtomicInteger();
        StatusListener listener = (s, code, reason, t) -> status.set(s);
        MessageManager.getInstance().addStatusListener(listener);
        MessageManager.getInstance().disconnect();
        StandIn.await(() -> status.get() == 4 || status.get() == 99);
        MessageManager.getInstance().removeStatusListener(listener);
        ShadowLooper.idleMainLooper();
    }

    /** A new member of the stand-in server's users, with a uid and token no other test uses. */
    public static JsonObject newUser(StandInServer server, String name) {
        // Numbered after the highest uid, as the server numbers the users who sign in.
        long uid = 1;
        for (JsonObject other : server.store().list("users")) {
            if (other.has("uid")) {
                uid = Math.max(uid, other.get("uid").getAsLong() + 1);
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("username", name);
        user.addProperty("avatar", server.fileBaseUrl() + "img/sample.png");
        user.addProperty("roleType", 0);
        user.addProperty("token", "socket-test-token-" + uid);
        return server.store().insert("users", user);
    }

    /** Makes the member the app's signed-in user, as a sign-in leaves UserSession. */
    public static void signIn(JsonObject user) {
        UserInfo info = UserInfo.newInstance();
        info.setUid(user.get("uid").getAsLong());
        info.setUsername(user.get("username").getAsString());
        info.setAvatar(user.get("avatar").getAsString());
        info.setToken(user.get("token").getAsString());
        UserSession.INSTANCE.setUserInfo(info);
    }
}
