// Stand-in server (stands in for the app's backend sockets): the common socket (message.SocketClient).
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonObject;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import cn.privafen.order.proto.OrderBase;
import cn.privafen.order.proto.OrderMessage;
import cn.privafen.proto.AppProto;
import cn.privafen.proto.community.Community;
import cn.privafen.proto.base.Base;
import okio.ByteString;

/**
 * Frames are Base.BasePack (service + serialized body). On connecting, a signed-in user gets the
 * order red dots RedDotManager reads (service 3000, an OrderHead of service 3 for the orders bought
 * and 2 for the orders sold; seq names the push), counted from the store's orders. Private chat (services 40-51) is
 * ChatService's. The events the store has reach the users concerned while their socket is open:
 * a lot's plan start time passing, to the users who kept its start reminder ("auction_reminders"),
 * as the AuctionStart tip AuctionPushManager reads (service 18); a comment or like on a user's post
 * ("replies", "postLikes"), as a community red spot of type 1 (service 25). On connecting, every
 * socket gets the lots ending soon (service 16): the lots in auction, the soonest to end first.
 * Nothing else is pushed.
 */
final class CommonSocket {

    static final int SERVICE_ORDER_RED_DOT = 3000;
    static final int SERVICE_AUCTION_START = 18;
    static final int SERVICE_COMMUNITY_RED_SPOT = 25;
    static final int SERVICE_AUCTION_ENDING = 16;
    private static final int RED_SPOT = 1;
    /** How often the plan start times are looked at. */
    private static final long START_CHECK_MS = 200;
    private static final int ORDER_HEAD_SHOP = 2;
    private static final int ORDER_HEAD_ORDERS = 3;

    private final Store store;
    private final ChatService chat;
    private final Set<Connection> connections = ConcurrentHashMap.newKeySet();
    private long startsCheckedUntil = System.currentTimeMillis();

    CommonSocket(Store store) {
        this.store = store;
        this.chat = new ChatService(store, this);
        store.onInsert(this::inserted);
        Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in lot starts");
            t.setDaemon(true);
            return t;
        }).scheduleWithFixedDelay(this::pushLotStarts, START_CHECK_MS, START_CHECK_MS, TimeUnit.MILLISECONDS);
    }

    /** The lots whose plan start time passed since the last look, to the users who kept their start reminder. */
    private void pushLotStarts() {
        long now = System.currentTimeMillis();
        for (JsonObject reminder : store.list("auction_reminders")) {
            JsonObject lot = store.first("auctions", "itemId", reminder.get("iid").getAsString());
            long start = lot == null ? 0 : lot.get("planStartTime").getAsLong();
            if (startsCheckedUntil < start && start <= now) {
                sendToUser(reminder.get("userId").getAsLong(), SERVICE_AUCTION_START, AppProto.AuctionStart.newBuilder()
                        .setIid(lot.get("itemId").getAsLong()).setTitle(lot.get("title").getAsString()).build(), null);
            }
        }
        startsCheckedUntil = now;
    }

    /** A comment or like on a post lights the community red spot of the post's author (not for his own). */
    private void inserted(String collection, JsonObject record) {
        if (!"replies".equals(collection) && !"postLikes".equals(collection)) {
            return;
        }
        JsonObject post = store.first("posts", "id", record.get("replies".equals(collection) ? "pid" : "postId").getAsString());
        if (post != null && post.has("uid") && !post.get("uid").getAsString().equals(record.get("uid").getAsString())) {
            sendToUser(post.get("uid").getAsLong(), SERVICE_COMMUNITY_RED_SPOT, Community.CommunityRedSpotPush.newBuilder()
                    .addRedSpot(Community.RedSpot.newBuilder().setType(RED_SPOT)).build(), null);
        }
    }

    Connection connect(JsonObject user) {
        return new Connection(user);
    }

    /** Sends the pack to every open socket of the user except one (null: all of them). */
    void sendToUser(long uid, int service, MessageLite body, Connection except) {
        for (Connection c : connections) {
            if (c != except && c.user != null && c.uid() == uid) {
                c.send(service, body);
            }
        }
    }

    final class Connection extends SocketServer.Connection {

        Connection(JsonObject user) {
            super(user);
        }

        void send(int service, MessageLite body) {
            send(Base.BasePack.newBuilder().setService(service).setSerialized(body.toByteString()).build());
        }

        @Override
        void opened() {
            connections.add(this);
            send(SERVICE_AUCTION_ENDING, endingLots());
            if (user != null) {
                pushOrderRedDots(this);
            }
        }

        @Override
        void received(ByteString bytes) throws IOException {
            Base.BasePack pack = Base.BasePack.parseFrom(bytes.toByteArray());
            if (pack.getService() >= ChatService.SERVICE_SESSION && pack.getService() <= ChatService.SERVICE_TIP) {
                chat.handle(this, pack.getService(), pack.getSerialized());
            }
        }

        @Override
        void gone() {
            connections.remove(this);
        }
    }

    /**
     * The lots between their plan start and end, the soonest to end first, as the ending list
     * (AuctionEndingPushPack; the page shows price as the current price, in yuan).
     */
    private AppProto.AuctionEndingPushPack endingLots() {
        long now = System.currentTimeMillis();
        AppProto.AuctionEndingPushPack.Builder pack = AppProto.AuctionEndingPushPack.newBuilder();
        store.list("auctions").stream()
                .filter(lot -> lot.get("planStartTime").getAsLong() <= now && now < lot.get("planEndTime").getAsLong())
                .sorted(Comparator.comparingLong(lot -> lot.get("planEndTime").getAsLong()))
                .forEach(lot -> {
                    String iid = lot.get("itemId").getAsString();
                    String price = BigDecimal.valueOf(SceneEndpoints.currentPrice(store, lot), 2).toPlainString();
                    pack.addItem(AppProto.AuctionEndingPush.newBuilder()
                            .setIid(lot.get("itemId").getAsLong()).setAsid(lot.get("sessionId").getAsLong())
                            .setTitle(lot.get("title").getAsString())
                            .setCover(SceneEndpoints.firstLotCover(lot))
                            .setPrice(price).setCurrentPrice(price)
                            .setOfferCount(store.where("auction_offers", "itemId", iid).size())
                            .setUsername(lot.get("craftsName").getAsString())
                            .setSessionType(lot.get("sessionType").getAsInt()).setAuctionType(lot.get("auctionType").getAsInt()));
                });
        return pack.build();
    }

    private void pushOrderRedDots(Connection c) {
        String uid = String.valueOf(c.uid());
        int[] bought = count(uid, "uid", "buyerDeleted");
        OrderMessage.MyOrderRedspotPush orders = OrderMessage.MyOrderRedspotPush.newBuilder()
                .setUnpayedCount(bought[0]).setUnshipedCount(bought[1]).setUnreceivedCount(bought[2])
                .setUnevaluatedCount(bought[3]).setRefundCount(bought[4]).build();
        c.send(SERVICE_ORDER_RED_DOT, OrderBase.OrderHead.newBuilder()
                .setService(ORDER_HEAD_ORDERS).setSeq(UUID.randomUUID().toString()).setSerialized(orders.toByteString()).build());
        int[] sold = count(uid, "sellerId", "sellerDeleted");
        OrderMessage.MyShopRedspotPush shop = OrderMessage.MyShopRedspotPush.newBuilder()
                .setUnpayedCount(sold[0]).setUnshipedCount(sold[1]).setUnreceivedCount(sold[2])
                .setUnevaluatedCount(sold[3]).setRefundCount(sold[4]).build();
        c.send(SERVICE_ORDER_RED_DOT, OrderBase.OrderHead.newBuilder()
                .setService(ORDER_HEAD_SHOP).setSeq(UUID.randomUUID().toString()).setSerialized(shop.toByteString()).build());
    }

    /**
     * Unpaid (status 1), paid and not shipped (2, 3), shipped (4), finished (5) and orders with a
     * refund still open, as OrderEndpoints' tabs count them.
     */
    private int[] count(String uid, String side, String deleted) {
        int[] counts = new int[5];
        for (JsonObject order : store.where("orders", side, uid)) {
            if (order.has(deleted) && order.get(deleted).getAsBoolean()) {
                continue;
            }
            int status = order.has("status") ? order.get("status").getAsInt() : 0;
            if (status == 1) {
                counts[0]++;
            } else if (status == 2 || status == 3) {
                counts[1]++;
            } else if (status == 4) {
                counts[2]++;
            } else if (status == 5) {
                counts[3]++;
            }
            if (order.has("id") && hasOpenRefund(order.get("id").getAsString())) {
                counts[4]++;
            }
        }
        return counts;
    }

    private boolean hasOpenRefund(String orderId) {
        for (JsonObject r : store.where("refunds", "orderId", orderId)) {
            long s = r.get("status").getAsLong();
            if (s != 0 && s != 3 && s != 5 && s != 8 && s != 11 && s != 12) {
                return true;
            }
        }
        return false;
    }
}
