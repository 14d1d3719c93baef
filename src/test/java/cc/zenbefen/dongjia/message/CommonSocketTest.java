/*
 * Robolectric tests that drive the app's common socket against a StandInServer and wait, through
 * StandIn.await, for each push to show in the app. Each test first points the app at the server,
 * resets it and drops any socket still open from an earlier test. It then signs in a fresh user,
 * opens the socket and changes server data. The pushed effect is read from RedDotManager's order
 * counts, from a tip window, or from CommunityRedDotManager's spot. Sign-in must come before
 * connect so that the socket opens as the new user.
 */
package cc.zenbefen.dongjia.message;

import static org.junit.Assert.assertEquals;

import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.app.boot.lib.SocketInitializer;
import cc.zenbefen.dongjia.djinterceptor.ApiParams;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.lib.socket.CommunityRedDotManager;
import cc.zenbefen.dongjia.lib.socket.RedDotManager;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.ui.activity.MainActivity;

/**
 * The common socket: the app connects with its headers, is known by its token and gets its order red dots pushed,
 * a lot's start tip when the lot it kept a reminder on starts, and its community red spot when its post is commented on.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonSocketTest {

    /**
     * Runs after every test so the shared MessageManager singleton is not left connected as this
     * test's user when the next test checks isConnected.
     */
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
        // Three orders for one buyer with statuses 1, 2 and 4; the assertions below expect them to
        // arrive as one unpaid, one unshipped and one unreceived count, and no refund.
        placeOrder(server, buyer, 1);
        placeOrder(server, buyer, 2);
        placeOrder(server, buyer, 4);
        SocketPeer.signIn(buyer);

        // What the start (SocketInitializer) and a sign-in (AccountStateListener) do.
        SocketInitializer.init(RuntimeEnvironment.getApplication());
        RedDotManager redDots = RedDotManager.getInstance();
        // Kept so the wait below can tell a new OrderCounts object, compared by reference, from
        // one already held before this connection; otherwise a value left by an earlier test would
        // pass the non-null check at once.
        RedDotManager.OrderCounts earlier = redDots.orderCounts.getValue();
        MessageManager.getInstance().setHeaders(ApiParams.commonHeaders());
        MessageManager.getInstance().connect(ServerUrls.commonSocketUrl);

        // The wait needs all three conditions: the socket is up, counts exist, and they are a
        // different object from the one read before connecting.
        StandIn.await(() -> MessageManager.getInstance().isConnected()
                && redDots.orderCounts.getValue() != null && redDots.orderCounts.getValue() != earlier);
        RedDotManager.OrderCounts counts = redDots.orderCounts.getValue();
        assertEquals(1, counts.getUnpayedCount());
        assertEquals(1, counts.getUnshippedCount());
        assertEquals(1, counts.getUnreceivedCount());
        assertEquals(0, counts.getRefundCount());
    }

    @Test
    public void aLotStartingShowsItsTipToTheUserWhoKeptItsStartReminder() throws Exception {
        StandInServer server = openAppAs("提醒买家");
        // The user lets the app show its floating tips; the main screen starts them.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        JsonObject lot = server.store().list("auctions").get(0);
        // The item id changes with the clock, so each run's lot title differs; for example, a
        // nanoTime ending in 12345 gives iid 912345 and the title 开拍提醒·912345, which the tip check
        // below must match exactly.
        long iid = 900000 + System.nanoTime() % 100000;
        lot.remove("id");
        lot.addProperty("itemId", iid);
        lot.addProperty("title", "开拍提醒·" + iid);
        // The start is set one second ahead, so the lot starts just after the reminder below is
        // stored.
        lot.addProperty("planStartTime", System.currentTimeMillis() + 1000);
        server.store().insert("auctions", lot);
        JsonObject reminder = new JsonObject();
        long uid = UserSession.INSTANCE.getUserInfo().getUid();
        // The key joins user and item; for example, uid 42 and iid 912345 give 42:912345.
        reminder.addProperty("key", uid + ":" + iid);
        reminder.addProperty("userId", uid);
        reminder.addProperty("iid", iid);
        reminder.addProperty("time", System.currentTimeMillis());
        server.store().insert("auction_reminders", reminder);

        // Tips are looked for among the views held by the application's WindowManager, read
        // through its Robolectric shadow.
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class));
        // The null check skips windows that have no tv_text view before the cast and the text
        // comparison.
        StandIn.await(() -> windows.getViews().stream().anyMatch(tip -> tip.findViewById(R.id.tv_text) != null
                && ("开拍提醒·" + iid).equals(((TextView) tip.findViewById(R.id.tv_text)).getText().toString())));
    }

    @Test
    public void aCommentOnTheUsersPostLightsHisCommunitySpot() throws Exception {
        StandInServer server = openAppAs("帖子作者");
        JsonObject post = new JsonObject();
        post.addProperty("uid", UserSession.INSTANCE.getUserInfo().getUid());
        post.addProperty("type", 1);
        post.addProperty("title", "木雕习作");
        long pid = server.store().insert("posts", post).get("id").getAsLong();
        CommunityRedDotManager dots = CommunityRedDotManager.getInstance();
        // The spot is cleared and the main looper idled before commenting, so a true from
        // hasSpotRedDot below comes only after this comment.
        dots.clearSpotRedDot();
        ShadowLooper.idleMainLooper();

        // Another member comments on the post from his phone.
        JsonObject reader = SocketPeer.newUser(server, "评论读者");
        // The reply is posted straight to the server with the reader's token, not through the app,
        // so the app hears of it only over its socket.
        okhttp3.Request comment = new okhttp3.Request.Builder().url(server.baseUrl() + "v4/mk/publish/reply")
                .header("TOKEN", reader.get("token").getAsString())
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"pid\":" + pid + ",\"content\":\"刀法利落\"}"))
                .build();
        try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(comment).execute()) {
            // A non-200 answer fails here rather than as a timeout in the wait below.
            assertEquals(200, answer.code());
        }

        StandIn.await(dots::hasSpotRedDot);
    }

    /** A new member signed in on the app, its common socket open as the start opens it. */
    private static StandInServer openAppAs(String name) throws InterruptedException {
        StandInServer server = StandIn.pointAppAtServer();
        StandIn.reset();
        if (MessageManager.getInstance().isConnected()) {
            SocketPeer.disconnectApp();
        }
        SocketPeer.signIn(SocketPeer.newUser(server, name));
        SocketPeer.connectApp();
        return server;
    }

    /**
     * Writes the order row straight into the store under the buyer's uid, with a fixed seller, a
     * fixed realpay and the current time as createTime.
     */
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
