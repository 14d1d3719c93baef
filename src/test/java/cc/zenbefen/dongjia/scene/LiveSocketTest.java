package cc.zenbefen.dongjia.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.scene.datamodel.BidRecord;
import cc.zenbefen.dongjia.scene.message.AuctionMessage;
import cc.zenbefen.dongjia.scene.message.AuctionMessageStore;
import cc.zenbefen.dongjia.scene.push.SceneDataListener;
import cc.zenbefen.dongjia.scene.socket.LiveSocketManager;
import cc.zenbefen.dongjia.scene.socket.SocketMessenger;
import cc.zenbefen.dongjia.scene.socket.StatusListener;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cn.privafen.zoo.proto.ZooProto;
import okio.ByteString;

/**
 * The live room socket: a bid the app sends is taken, answered to the bidder and pushed to the
 * whole room; a bid below the next step is refused with the reason.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSocketTest {

    private static final long ITEM = 40001;

    /**
     * Holds the last state the status listener reported; it starts at zero until the first report
     * arrives.
     */
    private final AtomicInteger state = new AtomicInteger();
    private final StatusListener status = state::set;
    private SocketPeer viewer;

    /** Waits for the close with the main looper idle: the singletons' posts must not outlive the test. */
    @After
    public void disconnect() throws InterruptedException {
        // The manager is a singleton, so its socket is closed and its listener removed here, or
        // the next test would inherit both.
        LiveSocketManager.getInstance().disconnect();
        StandIn.await(() -> state.get() == SocketMessenger.STATE_CLOSED || state.get() == SocketMessenger.STATE_FAILURE);
        LiveSocketManager.getInstance().unregisterListener(status);
        ShadowLooper.idleMainLooper();
        if (viewer != null) {
            viewer.close();
        }
    }

    @Test
    public void bidIsTakenAnsweredAndPushedToTheRoom() throws Exception {
        StandInServer server = StandIn.pointAppAtServer();
        StandIn.reset();
        JsonObject bidder = SocketPeer.newUser(server, "直播出价人");
        SocketPeer.signIn(bidder);
        // Computed before connecting, so it reflects only offers already in the store at this
        // point.
        long bid = nextMinimum(server);

        // The live screen's part: each call the socket manager makes, by name with its first argument.
        List<Object[]> calls = new CopyOnWriteArrayList<>();
        // Every listener method is recorded in call order with its first argument, or null when
        // the method takes none, and each call returns null.
        SceneDataListener scene = (SceneDataListener) Proxy.newProxyInstance(SceneDataListener.class.getClassLoader(),
                new Class<?>[]{SceneDataListener.class}, (proxy, method, args) -> {
                    calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    return null;
                });
        LiveSocketManager live = LiveSocketManager.getInstance();
        live.setCallback(scene);
        live.registerListener(status);
        live.connect(ITEM);
        // A second peer on the same item's socket URL stands in for another viewer of the room.
        viewer = new SocketPeer(ServerUrls.auctionSocketUrl + "?zid=" + ITEM, null);
        // Both sockets must be open before bidding, or the room push could reach the app but not
        // the viewer.
        StandIn.await(() -> state.get() == SocketMessenger.STATE_CONNECTED && viewer.isOpen());

        AuctionMessageStore.getInstance().sendTextWithId(ITEM, yuan(bid));
        // The answer and the push can arrive in either order, so the wait is for both.
        StandIn.await(() -> call(calls, "onSendOfferResp") != null && call(calls, "onOfferUpdate") != null);
        AuctionMessage answer = (AuctionMessage) call(calls, "onSendOfferResp");
        assertEquals(1, answer.getCode());
        assertTrue(answer.getMessageId() > 0);
        BidRecord pushed = (BidRecord) call(calls, "onOfferUpdate");
        assertEquals(bid, pushed.getBidPrice());

        // The other viewer of the room got the same bid.
        StandIn.await(() -> offerPushedQuietly(viewer) != null);
        ZooProto.ZooMsg seen = offerPushed(viewer);
        assertEquals(answer.getMessageId(), seen.getZmid());
        assertEquals(yuan(bid), seen.getContent().toStringUtf8());
        assertEquals(bidder.get("uid").getAsLong(), seen.getUid());
        boolean stored = false;
        // Any one matching row among the bidder's offers is enough; the |= keeps a true once it is
        // found.
        for (JsonObject offer : server.store().where("auction_offers", "uid", bidder.get("uid").getAsString())) {
            stored |= offer.get("itemId").getAsLong() == ITEM && offer.get("price").getAsLong() == bid;
        }
        assertTrue(stored);

        // The same price again is below the next step.
        calls.clear();
        AuctionMessageStore.getInstance().sendTextWithId(ITEM, yuan(bid));
        StandIn.await(() -> call(calls, "onSendOfferResp") != null);
        AuctionMessage refused = (AuctionMessage) call(calls, "onSendOfferResp");
        assertEquals(0, refused.getCode());
        assertTrue(refused.getInfo().startsWith("出价不能低于"));
    }

    @Test
    public void aBidOnAnEndedLotIsRefused() throws Exception {
        StandInServer server = StandIn.pointAppAtServer();
        SocketPeer.signIn(SocketPeer.newUser(server, "迟到的出价人"));
        // The ended lot copies item 40001's row, keeping its price, and gets a fresh item id and
        // an end time one minute in the past.
        JsonObject ended = server.store().first("auctions", "itemId", String.valueOf(ITEM)).deepCopy();
        ended.remove("id");
        // The id is 49000 plus the current number of auctions in the store, so it grows by one
        // with each auction inserted.
        long endedItem = 49000 + server.store().list("auctions").size();
        ended.addProperty("itemId", endedItem);
        ended.addProperty("planEndTime", System.currentTimeMillis() - 60_000L);
        server.store().insert("auctions", ended);

        List<Object[]> calls = new CopyOnWriteArrayList<>();
        LiveSocketManager live = LiveSocketManager.getInstance();
        live.setCallback((SceneDataListener) Proxy.newProxyInstance(SceneDataListener.class.getClassLoader(),
                new Class<?>[]{SceneDataListener.class}, (proxy, method, args) -> {
                    calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    return null;
                }));
        live.registerListener(status);
        live.connect(endedItem);
        StandIn.await(() -> state.get() == SocketMessenger.STATE_CONNECTED);

        // Twice the start price clears any step rule on a lot with no offers, which leaves the
        // lot's end as the only reason for the refusal.
        AuctionMessageStore.getInstance().sendTextWithId(endedItem, yuan(ended.get("price").getAsLong() * 2));
        StandIn.await(() -> call(calls, "onSendOfferResp") != null);
        AuctionMessage refused = (AuctionMessage) call(calls, "onSendOfferResp");
        assertEquals(0, refused.getCode());
        assertEquals("拍卖已结束", refused.getInfo());
        assertTrue(server.store().where("auction_offers", "itemId", String.valueOf(endedItem)).isEmpty());
    }

    /**
     * Returns the first argument of the earliest recorded call with this name, or null when there
     * is none or when the call had no arguments.
     */
    private static Object call(List<Object[]> calls, String name) {
        for (Object[] call : calls) {
            if (call[0].equals(name)) {
                return call[1];
            }
        }
        return null;
    }

    /** The lowest bid the item takes now: its start price, or the leading bid plus one step. */
    private static long nextMinimum(StandInServer server) {
        JsonObject item = server.store().first("auctions", "itemId", String.valueOf(ITEM));
        long lead = -1;
        for (JsonObject offer : server.store().where("auction_offers", "itemId", String.valueOf(ITEM))) {
            lead = Math.max(lead, offer.get("price").getAsLong());
        }
        return lead < 0 ? item.get("price").getAsLong() : lead + item.get("interval").getAsLong();
    }

    private static String yuan(long fen) {
        // The amount is read as cents with two decimals, so 12345 becomes "123.45" and 100 becomes
        // "1.00".
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    private static ZooProto.ZooMsg offerPushedQuietly(SocketPeer peer) {
        try {
            return offerPushed(peer);
        } catch (InvalidProtocolBufferException e) {
            // Rethrown unchecked so that a malformed frame fails the wait at once instead of being
            // polled again.
            throw new AssertionError(e);
        }
    }

    private static ZooProto.ZooMsg offerPushed(SocketPeer peer) throws InvalidProtocolBufferException {
        // Frames are read in the order received, and the result is the first message of type 1
        // inside a pack whose service is 4.
        for (ByteString bytes : peer.frames) {
            ZooProto.ZooPack pack = ZooProto.ZooPack.parseFrom(bytes.toByteArray());
            if (pack.getService() == 4) {
                for (ZooProto.ZooMsg msg : ZooProto.ZooMsgPush.parseFrom(pack.getSerialized()).getMsgList()) {
                    if (msg.getType() == 1) {
                        return msg;
                    }
                }
            }
        }
        return null;
    }
}
