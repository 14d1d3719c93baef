// Stand-in server (stands in for the app's backend sockets): the live room socket (scene.socket.SocketMessenger).
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import cn.privafen.live.proto.LiveProto;
import cn.privafen.outcry.proto.AuctionProto;
import cn.privafen.zoo.proto.ZooProto;

/**
 * Frames are ZooProto.ZooPack; a socket joins the room its "?zid=" names. What the app sends
 * (scene.request.RequestMsgUtil): a comment (3) and a bid (1000) are stored in "zoo_messages"
 * (id = zmid), answered to the sender with the request's time echoed (LiveSocketManager matches
 * the answer to its pending message by it) and pushed to the whole room as a ZooMsgPush (4);
 * a bid follows SceneEndpoints' rules and goes into "auction_offers", which the HTTP endpoints read;
 * a bid is pushed to each room of its lot: the lot's own (its zid) and its session's live room.
 * A lot ends at its plan end time: once a room holding it is open, the end is kept in time, and
 * then the leader is recorded as the winner (SceneEndpoints.settle) and the lot's rooms are told
 * (1002, status 0 with the winning bid, 1 unsold, as the app reads it).
 * History (2) and an item's auction state (1006) are read from the store; the room's head count
 * (12) is pushed whenever someone joins or leaves.
 * Lucky bags (SceneEndpoints): a bag put in the room is pushed to it (2011, status 1); a comment
 * that is the password of the room's open bag takes part in it, once, and the sender is told
 * (2012, type 1); when the countdown ends the draw runs and the room is told again (2011, status 3).
 * A share coupon (SceneEndpoints) is pushed to each viewer of the room with the viewer's own state
 * (2009) when the host offers it and whenever a friend helps a sharer.
 */
final class ZooSocket {

    private static final int SERVICE_HISTORY = 2;
    private static final int SERVICE_COMMENT = 3;
    private static final int SERVICE_PUSH = 4;
    private static final int SERVICE_COUNT = 12;
    private static final int SERVICE_OFFER = 1000;
    private static final int SERVICE_END = 1002;
    private static final int SERVICE_DETAIL = 1006;
    private static final int SERVICE_LUCKY_BAG = 2011;
    private static final int SERVICE_LUCKY_BAG_JOINED = 2012;
    private static final int SERVICE_SHARE_COUPON = 2009;

    /** ShareCouponsPush status while the activity runs, and once it ended (the room hides it). */
    private static final int SHARE_COUPON_ON = 1;
    private static final int SHARE_COUPON_ENDED = 5;

    /** AuctionEndPush status: 0 sold to the bidder in offer, 1 nobody bid (流拍, as 1006's status). */
    private static final int END_SOLD = 0;
    private static final int END_UNSOLD = 1;

    /** LuckBag status: 1 counting down to the draw, 3 drawn. */
    private static final int LUCKY_BAG_OPEN = 1;
    private static final int LUCKY_BAG_DRAWN = 3;

    /** The room socket of each server's store, for the HTTP endpoints that push to a room. */
    private static final Map<Store, ZooSocket> BY_STORE = new ConcurrentHashMap<>();

    /** ZooMsg types (ZooMessageMapper): 0 a comment, 1 a bid. */
    static final int MSG_COMMENT = 0;
    private static final int MSG_OFFER = 1;

    private static final int PAGE = 20;

    private final Store store;
    private final Map<Long, Set<Connection>> rooms = new ConcurrentHashMap<>();
    private final ScheduledExecutorService draws = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in lucky bags");
        t.setDaemon(true);
        return t;
    });

    private final ScheduledExecutorService ends = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in auction ends");
        t.setDaemon(true);
        return t;
    });
    /** The lots whose end is kept, by itemId and plan end time. */
    private final Set<String> endsKept = ConcurrentHashMap.newKeySet();

    ZooSocket(Store store) {
        this.store = store;
        BY_STORE.put(store, this);
    }

    static ZooSocket of(Store store) {
        return BY_STORE.get(store);
    }

    Connection connect(JsonObject user, long zid) {
        return new Connection(user, zid);
    }

    final class Connection extends SocketServer.Connection {
        final long zid;

        Connection(JsonObject user, long zid) {
            super(user);
            this.zid = zid;
        }

        void send(int service, MessageLite body, long time) {
            send(ZooProto.ZooPack.newBuilder().setService(service).setSerialized(body.toByteString()).setTime(time).build());
        }

        @Override
        void opened() {
            room(zid).add(this);
            pushCount(zid);
            keepEnds(zid);
        }

        @Override
        void received(okio.ByteString bytes) throws IOException {
            ZooProto.ZooPack pack = ZooProto.ZooPack.parseFrom(bytes.toByteArray());
            switch (pack.getService()) {
                case SERVICE_COMMENT:
                    comment(this, ZooProto.ZooCommentReq.parseFrom(pack.getSerialized()), pack.getTime());
                    break;
                case SERVICE_OFFER:
                    offer(this, AuctionProto.AuctionOfferReq.parseFrom(pack.getSerialized()), pack.getTime());
                    break;
                case SERVICE_HISTORY:
                    history(this, ZooProto.ZooHistoryReq.parseFrom(pack.getSerialized()));
                    break;
                case SERVICE_DETAIL:
                    detail(this, AuctionProto.AuctionDetailReq.parseFrom(pack.getSerialized()).getIid());
                    break;
                default:
                    break;
            }
        }

        @Override
        void gone() {
            if (room(zid).remove(this)) {
                pushCount(zid);
            }
        }
    }

    private Set<Connection> room(long zid) {
        return rooms.computeIfAbsent(zid, k -> ConcurrentHashMap.newKeySet());
    }

    private void pushRoom(long zid, int service, MessageLite body) {
        long now = System.currentTimeMillis();
        for (Connection c : room(zid)) {
            c.send(service, body, now);
        }
    }

    private void pushCount(long zid) {
        pushRoom(zid, SERVICE_COUNT, ZooProto.ZooCountPush.newBuilder().setCount(room(zid).size()).build());
    }

    /** The room's answer: code 1 is done, 0 refused with its reason, as the app reads them. */
    private static ZooProto.Response result(int code, String info) {
        ZooProto.Response.Builder b = ZooProto.Response.newBuilder().setCode(code);
        if (info != null) {
            b.setInfo(info);
        }
        return b.build();
    }

    // region comments and bids

    private synchronized void comment(Connection c, ZooProto.ZooCommentReq req, long time) {
        ZooProto.ZooCommentRes.Builder res = ZooProto.ZooCommentRes.newBuilder();
        String text = req.getComment().toStringUtf8().trim();
        if (c.user == null) {
            c.send(SERVICE_COMMENT, res.setRes(result(0, "请先登录")).build(), time);
            return;
        }
        if (text.isEmpty()) {
            c.send(SERVICE_COMMENT, res.setRes(result(0, "评论内容不能为空")).build(), time);
            return;
        }
        JsonObject m = store(c, MSG_COMMENT, text, c.zid);
        c.send(SERVICE_COMMENT, res.setRes(result(1, null)).setZmid(m.get("id").getAsLong()).build(), time);
        pushRoom(c.zid, SERVICE_PUSH, ZooProto.ZooMsgPush.newBuilder().addMsg(zooMsg(m)).build());
        joinLuckyBag(c, text);
    }

    /** A bid on an ongoing item, by a signed-in user other than the seller, at or above the minimum. */
    private synchronized void offer(Connection c, AuctionProto.AuctionOfferReq req, long time) {
        AuctionProto.AuctionOfferRes.Builder res = AuctionProto.AuctionOfferRes.newBuilder();
        JsonObject item = store.first("auctions", "itemId", String.valueOf(req.getIid()));
        String refusal = null;
        long price = 0;
        if (c.user == null) {
            refusal = "请先登录";
        } else if (item == null) {
            refusal = "拍品不存在";
        } else if (state(item) != 1) {
            refusal = state(item) == 0 ? "拍卖还未开始" : "拍卖已结束";
        } else if (c.uid() == item.get("craftsUserId").getAsLong()) {
            refusal = "不能对自己的拍品出价";
        } else {
            try {
                price = new BigDecimal(req.getPrice().trim()).movePointRight(2).longValueExact();
            } catch (ArithmeticException | NumberFormatException e) {
                price = -1;
            }
            // A running sealed-bid lot (auctionType 6) hides its bids: its bidder's own last bid leads for him.
            JsonObject lead = leadingOffer(req.getIid(), item.get("auctionType").getAsInt() == 6 ? c.uid() : 0);
            long minimum = lead == null ? item.get("price").getAsLong()
                    : lead.get("price").getAsLong() + item.get("interval").getAsLong();
            if (price < minimum) {
                refusal = "出价不能低于" + yuan(minimum) + "元";
            }
        }
        if (refusal != null) {
            c.send(SERVICE_OFFER, res.setRes(result(0, refusal)).build(), time);
            return;
        }
        JsonObject offer = new JsonObject();
        offer.addProperty("itemId", item.get("itemId").getAsLong());
        offer.addProperty("uid", c.uid());
        offer.addProperty("username", c.user.get("username").getAsString());
        offer.addProperty("avatar", c.user.get("avatar").getAsString());
        offer.addProperty("price", price);
        offer.addProperty("time", System.currentTimeMillis());
        store.insert("auction_offers", offer);
        long zid = item.has("zid") ? item.get("zid").getAsLong() : c.zid;
        JsonObject m = store(c, MSG_OFFER, yuan(price), zid);
        c.send(SERVICE_OFFER, res.setRes(result(1, null)).setZmid(m.get("id").getAsLong()).build(), time);
        for (long room : lotRooms(item)) {
            pushRoom(room, SERVICE_PUSH, ZooProto.ZooMsgPush.newBuilder().addMsg(zooMsg(m)).build());
        }
    }

    /** The rooms a lot is seen in: its own (its zid, else its itemId) and its session's live room. */
    private Set<Long> lotRooms(JsonObject item) {
        Set<Long> zids = new LinkedHashSet<>();
        zids.add(item.has("zid") ? item.get("zid").getAsLong() : item.get("itemId").getAsLong());
        if (item.has("sessionId")) {
            for (JsonObject live : store.where("lives", "sessionId", item.get("sessionId").getAsString())) {
                zids.add(live.get("liveId").getAsLong());
            }
        }
        return zids;
    }

    private JsonObject store(Connection c, int type, String content, long zid) {
        JsonObject m = new JsonObject();
        m.addProperty("zid", zid);
        m.addProperty("type", type);
        m.addProperty("uid", c.uid());
        m.addProperty("username", c.user.get("username").getAsString());
        m.addProperty("avatar", c.user.get("avatar").getAsString());
        m.addProperty("content", content);
        m.addProperty("time", System.currentTimeMillis());
        return store.insert("zoo_messages", m);
    }

    // endregion

    // region the end of a lot

    /** Keeps the end of each running lot seen in the room, once per lot and end time. */
    private void keepEnds(long zid) {
        for (JsonObject item : store.list("auctions")) {
            long end = item.get("planEndTime").getAsLong();
            String key = item.get("itemId").getAsString() + ":" + end;
            if (state(item) == 1 && lotRooms(item).contains(zid) && endsKept.add(key)) {
                String itemId = item.get("itemId").getAsString();
                ends.schedule(() -> end(itemId, end), Math.max(0, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            }
        }
    }

    /** The lot ends, unless its end time moved since: the leader wins and the lot's rooms are told. */
    private synchronized void end(String itemId, long end) {
        JsonObject item = store.first("auctions", "itemId", itemId);
        if (item == null || item.get("planEndTime").getAsLong() != end || state(item) != 2) {
            return;
        }
        SceneEndpoints.settle(store, item);
        JsonObject lead = leadingOffer(item.get("itemId").getAsLong());
        AuctionProto.AuctionEndDetail.Builder detail = AuctionProto.AuctionEndDetail.newBuilder()
                .setTitle(item.get("title").getAsString())
                .setCraftsName(item.get("craftsName").getAsString())
                .setOfferCount(store.where("auction_offers", "itemId", itemId).size());
        JsonArray covers = item.has("coverImageList") ? item.getAsJsonArray("coverImageList") : new JsonArray();
        if (covers.size() > 0) {
            detail.setPic(covers.get(0).getAsJsonObject().get("url").getAsString());
        }
        AuctionProto.AuctionEndPush.Builder push = AuctionProto.AuctionEndPush.newBuilder()
                .setIid(item.get("itemId").getAsLong())
                .setStatus(lead == null ? END_UNSOLD : END_SOLD)
                .setDetail(detail);
        if (lead != null) {
            push.setOffer(ZooProto.ZooMsg.newBuilder()
                    .setType(MSG_OFFER)
                    .setUid(lead.get("uid").getAsLong())
                    .setUsername(lead.get("username").getAsString())
                    .setAvatar(lead.get("avatar").getAsString())
                    .setContent(ByteString.copyFromUtf8(yuan(lead.get("price").getAsLong())))
                    .setTime(lead.get("time").getAsLong()));
        }
        for (long room : lotRooms(item)) {
            pushRoom(room, SERVICE_END, push.build());
        }
    }

    // endregion

    // region lucky bags

    /** Tells the room of a bag its host put in, and draws it when its countdown ends. */
    void luckyBagPublished(JsonObject bag) {
        long id = bag.get("id").getAsLong();
        long zid = bag.get("liveId").getAsLong();
        pushLuckyBag(zid, id, LUCKY_BAG_OPEN);
        long delay = Math.max(0, bag.get("endTime").getAsLong() - System.currentTimeMillis());
        draws.schedule(() -> {
            JsonObject drawn = SceneEndpoints.drawLuckyBagIfDue(store, bag);
            if (drawn.has("winners")) {
                pushLuckyBag(zid, id, LUCKY_BAG_DRAWN);
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    private void pushLuckyBag(long zid, long id, int status) {
        pushRoom(zid, SERVICE_LUCKY_BAG, LiveProto.LiveActivityPush.newBuilder()
                .setLuckBag(LiveProto.LuckBag.newBuilder().setLiveLuckyBagId(id).setStatus(status)).build());
    }

    /** A comment that is the password of an open bag of the room takes part in it. */
    private void joinLuckyBag(Connection c, String text) {
        for (JsonObject bag : store.where("luckybags", "liveId", String.valueOf(c.zid))) {
            if (text.equals(bag.get("joinCondition").getAsString()) && SceneEndpoints.joinLuckyBag(store, c.user, bag)) {
                c.send(SERVICE_LUCKY_BAG_JOINED, LiveProto.LiveActivityJoinPush.newBuilder().setType(1).build(),
                        System.currentTimeMillis());
            }
        }
    }

    // endregion

    // region share coupons

    /**
     * Tells each viewer of the activity's room how it stands for him: the friends he still needs
     * (0 once he holds the coupon or none are left), and userStatus 1 when he holds it.
     */
    void shareCouponChanged(JsonObject activity) {
        long zid = activity.get("liveId").getAsLong();
        long now = System.currentTimeMillis();
        for (Connection c : room(zid)) {
            JsonObject state = SceneEndpoints.couponActivity(store, activity, c.user);
            JsonObject coupon = state.getAsJsonObject("coupon");
            int needed = state.get("userStatus").getAsInt() != 0 || coupon.get("remainedQuantity").getAsInt() <= 0 ? 0
                    : Math.max(0, state.get("userLimit").getAsInt() - state.getAsJsonArray("users").size());
            c.send(SERVICE_SHARE_COUPON, LiveProto.ShareCouponsPush.newBuilder()
                    .setActivityId(activity.get("id").getAsLong())
                    .setAmount(coupon.get("amount").getAsLong())
                    .setStatus(now >= activity.get("endTime").getAsLong() ? SHARE_COUPON_ENDED : SHARE_COUPON_ON)
                    .setEndTime(activity.get("endTime").getAsLong())
                    .setRemained(needed)
                    .setUserStatus(state.get("userStatus").getAsInt())
                    .build(), now);
        }
    }

    // endregion

    // region reads

    /**
     * Type 1 the comments, 2 and 3 the bids (3 for a running 降价 lot's offer list, which keeps the
     * page as received), none the lot; older than zmid when one is given; the last page, oldest
     * first (type 3 newest first), with the number of that type in all.
     */
    private void history(Connection c, ZooProto.ZooHistoryReq req) {
        List<JsonObject> matched = new ArrayList<>();
        int total = 0;
        for (JsonObject m : store.where("zoo_messages", "zid", String.valueOf(c.zid))) {
            int type = m.get("type").getAsInt();
            boolean wanted = !req.hasType() || req.getType() == 0 || (req.getType() == 1 && type == MSG_COMMENT)
                    || ((req.getType() == 2 || req.getType() == 3) && type == MSG_OFFER);
            total += wanted ? 1 : 0;
            if (wanted && (req.getZmid() <= 0 || m.get("id").getAsLong() < req.getZmid())) {
                matched.add(m);
            }
        }
        matched.sort(Comparator.comparingLong(m -> m.get("id").getAsLong()));
        ZooProto.ZooHistoryRes.Builder res = ZooProto.ZooHistoryRes.newBuilder()
                .setType(req.getType()).setTotal(total);
        for (JsonObject m : matched.subList(Math.max(0, matched.size() - PAGE), matched.size())) {
            res.addMsgs(req.getType() == 3 ? 0 : res.getMsgsCount(), zooMsg(m));
        }
        c.send(SERVICE_HISTORY, res.build(), System.currentTimeMillis());
    }

    /**
     * The item's state (0 not started, 1 ongoing, 2 ended), price and leader; status 1 once it ended
     * unsold, nobody having bid (the lot page reads 1 as 流拍; a lot sold to its leader is 0).
     */
    private void detail(Connection c, long iid) {
        JsonObject item = store.first("auctions", "itemId", String.valueOf(iid));
        if (item == null) {
            return;
        }
        JsonObject lead = leadingOffer(iid);
        AuctionProto.AuctionDetail.Builder d = AuctionProto.AuctionDetail.newBuilder()
                .setIid(iid)
                .setTitle(item.get("title").getAsString())
                .setPrice(yuan(lead == null ? item.get("price").getAsLong() : lead.get("price").getAsLong()))
                .setState(state(item))
                .setStatus(state(item) == 2 && lead == null ? 1 : 0);
        JsonArray covers = item.has("coverImageList") ? item.getAsJsonArray("coverImageList") : new JsonArray();
        if (covers.size() > 0) {
            d.setPic(covers.get(0).getAsJsonObject().get("url").getAsString());
        }
        if (lead != null) {
            d.setUid(lead.get("uid").getAsLong())
                    .setUsername(lead.get("username").getAsString())
                    .setAvatar(lead.get("avatar").getAsString());
        }
        JsonObject mine = c.user == null ? null : leadingOffer(iid, c.uid());
        d.setCurrentUserPrice(mine == null ? 0 : mine.get("price").getAsLong());
        c.send(SERVICE_DETAIL, AuctionProto.AuctionDetailRes.newBuilder().setDetail(d).build(), System.currentTimeMillis());
    }

    // endregion

    /** As SceneEndpoints: 0 not started, 1 ongoing, 2 ended, by the plan times. */
    private static int state(JsonObject item) {
        long now = System.currentTimeMillis();
        if (now < item.get("planStartTime").getAsLong()) {
            return 0;
        }
        return now < item.get("planEndTime").getAsLong() ? 1 : 2;
    }

    /** The highest bid on the item, or null; an earlier bid of the same price stays ahead. */
    private JsonObject leadingOffer(long iid) {
        return leadingOffer(iid, 0);
    }

    /** As above, among one bidder's bids when uid is not 0. */
    private JsonObject leadingOffer(long iid, long uid) {
        JsonObject best = null;
        for (JsonObject offer : store.where("auction_offers", "itemId", String.valueOf(iid))) {
            if ((uid == 0 || offer.get("uid").getAsLong() == uid)
                    && (best == null || offer.get("price").getAsLong() > best.get("price").getAsLong())) {
                best = offer;
            }
        }
        return best;
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    private static ZooProto.ZooMsg zooMsg(JsonObject m) {
        return ZooProto.ZooMsg.newBuilder()
                .setZmid(m.get("id").getAsLong())
                .setType(m.get("type").getAsInt())
                .setUid(m.get("uid").getAsLong())
                .setUsername(m.get("username").getAsString())
                .setAvatar(m.get("avatar").getAsString())
                .setContent(ByteString.copyFromUtf8(m.get("content").getAsString()))
                .setTime(m.get("time").getAsLong())
                .build();
    }
}
