package cc.zenbefen.dongjia.message;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.zenbefen.dongjia.app.boot.lib.SocketInitializer;
import cc.zenbefen.dongjia.djinterceptor.ApiParams;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.lib.socket.RedDotManager;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;

/** The common socket: the app connects with its headers, is known by its token and gets its order red dots pushed. */
@RunWith(RobolectricTestRunner.class)
public class CommonSocketTest {

    @After
    public void disconnect() throws InterruptedException {
        SocketPeer.disconnectApp();
    }

    @Test
    public void signedInSocketReceivesTheUsersOrderRedDots() throws InterruptedException {
        StandInServer server = StandIn.pointAppAtServer();
        StandIn.reset();
        // An earlier test's sign-in may have left the app's socket open as another user.
        if (MessageManager.getInstance().isConnected()) {
            SocketPeer.disconnectApp();
        }
        JsonObject buyer = SocketPeer.newUser(server, "红点买家");
        placeOrder(server, buyer, 1);
        placeOrder(server, buyer, 2);
        placeOrder(server, buyer, 4);
        SocketPeer.signIn(buyer);

        // What the start (SocketInitializer) and a sign-in (AccountStateListener) do.
        SocketInitializer.init(RuntimeEnvironment.getApplication());
        RedDotManager redDots = RedDotManager.getInstance();
        RedDotManager.OrderCounts earlier = redDots.orderCounts.getValue();
        MessageManager.getInstance().setHeaders(ApiParams.commonHeaders());
        MessageManager.getInstance().connect(ServerUrls.commonSocketUrl);

        StandIn.await(() -> MessageManager.getInstance().isConnected()
                && redDots.orderCounts.getValue() != null && redDots.orderCounts.getValue() != earlier);
        RedDotManager.OrderCounts counts = redDots.orderCounts.getValue();
        assertEquals(1, counts.getUnpayedCount());
        assertEquals(1, counts.getUnshippedCount());
        assertEquals(1, counts.getUnreceivedCount());
        assertEquals(0, counts.getRefundCount());
    }

    private static void placeOrder(StandInServer server, JsonObject buyer, int status) {
        JsonObject order = new JsonObject();
        order.addProperty("uid", buyer.get("uid").getAsLong());
        order.addProperty("sellerId", 10002);
        order.addProperty("status", status);
        order.addProperty("realpay", 10000);
        order.addProperty("createTime", System.currentTimeMillis());
        server.store().insert("orders", order);
    }
}
