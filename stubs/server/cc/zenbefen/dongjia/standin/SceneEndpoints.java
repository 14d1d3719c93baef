// Stand-in server (stands in for the app's backend API): endpoints of the live and auction area (scene).
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Auction items come from data/auctions.json, gifts from data/gifts.json, lucky bags from
 * data/luckybags.json. Bids are kept in "auction_offers": a bid below the current price plus one
 * interval is refused, the highest bid leads, and once an item's plan end time has passed the
 * leader is recorded in "auction_wins". Shapes follow scene.datamodel.AuctionDetail, PriceHolder,
 * PriceInfo, BalanceInfo, PaymentInfo, LuckyBagDetailBean, LuckyBagResultResponse and GiftBean.
 * Live rooms come from data/lives.json, listed as LiveSessionInfo and detailed as PureLiveBean, or
 * as AuctionLiveBean for the room of an auction session; a lot whose "auctionLiveId" names a room
 * shows that room on its page.
 * Reminders (v4/auction/setpush) are the home area's "auction_reminders"; the lots a user set one
 * on are the auctions they follow. Live categories come from data/liveTypes.json, a room's
 * category is its "liveType", and an ended session's recordings its "playBacks".
 * A lucky bag's host puts it in the room (v4/recreation/liveLuckyBag/publish, the anchor side);
 * viewers take part by sending its password as a comment (ZooSocket) and are kept in
 * "luckybag_joins", once each; when its countdown ends the prizes are drawn among them.
 * A share coupon: the host offers one of his coupons in the room (v4/coupon/share/publish, the
 * anchor side; "coupon_share_activities"); a viewer starts sharing it (v4/coupon/share/send,
 * "coupon_shares") and friends who open the share help (v4/coupon/share/help, the share page;
 * "coupon_share_helps", once each); with userLimit helpers the viewer holds the coupon in
 * "userCoupons", once, while the activity has coupons left. The room is told over its socket.
 * A room's goods are its host's works on sale (data/goods.json), its coupons the host's coupons,
 * its quick comments the passwords of its open lucky bags and what its viewers said most; the
 * room menu's pages, the reminder copies, the watch-a-room points task and the night hours of
 * SMS reminders come from data/liveSettings.json.
 */
final class SceneEndpoints {

    private SceneEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("v4/auction/detail", SceneEndpoints::detail);
        routes.add("v4/auction/detail/coupon", SceneEndpoints::lotCoupon);
        routes.add("v4/auction/offer/latest", SceneEndpoints::latestOffer);
        routes.add("v4/session/detail/brief", SceneEndpoints::sessionBrief);
        routes.add("v4/session/list/h5", SceneEndpoints::sessionList);
        routes.add("v4/auction/session/crafts/list4msg", SceneEndpoints::craftsSessionsToShare);
        routes.add("v4/auction/list4msg/crafts", SceneEndpoints::craftsLotsToShare);
        routes.add("v4/auction/proxy/get", SceneEndpoints::getProxy);
        routes.add("v4/auction/proxy/set", SceneEndpoints::setProxy);
        routes.add("v4/auction/proxy/cancel", SceneEndpoints::cancelProxy);
        routes.add("v4/auction/paddle/get", SceneEndpoints::paddles);
        routes.add("v4/auction/paddle/select", SceneEndpoints::selectPaddle);
        routes.add("v4/auction/paddle/selected", SceneEndpoints::selectedPaddle);
        routes.add("v4/auction/subscribed", SceneEndpoints::subscribedCount);
        routes.add("v4/auction/sms/rule", SceneEndpoints::nightSmsRule);
        routes.add("v4/auction/sms/user/control", SceneEndpoints::controlNightSms);
        routes.add("v4/session/deposit/actual", SceneEndpoints::actualDeposit);
        routes.add("v4/auction/user/deposit", SceneEndpoints::userDeposit);
        routes.add("v4/session/deposit/list", SceneEndpoints::depositList);
        routes.add("v4/myauction/unpayed", SceneEndpoints::myUnpaid);
        routes.add("v4/myauction/started2", SceneEndpoints::myStarted);
        routes.add("v4/myauction/end2", SceneEndpoints::myEnded);
        routes.add("v4/myauction/redpoint/statistics", SceneEndpoints::redPoints);
        routes.add("v4/live/list", SceneEndpoints::liveList);
        routes.add("v4/live/detail", SceneEndpoints::liveDetail);
        routes.add("v4/auction/session/live", SceneEndpoints::sessionLive);
        routes.add("v4/live/book/live", request -> bookLive(request, true));
        routes.add("v4/live/cancel/book/live", request -> bookLive(request, false));
        routes.add("v4/recreation/liveLuckyBag/detail", SceneEndpoints::luckyBagDetail);
        routes.add("v4/recreation/liveLuckyBag/draw", SceneEndpoints::luckyBagDraw);
        routes.add("v4/recreation/liveLuckyBag/publish", SceneEndpoints::publishLuckyBag);
        routes.add("v4/coupon/share/publish", SceneEndpoints::publishShareCoupon);
        routes.add("v4/coupon/share/detail", SceneEndpoints::shareCouponDetail);
        routes.add("v4/coupon/share/send", SceneEndpoints::sendShareCoupon);
        routes.add("v4/coupon/share/help", SceneEndpoints::helpShareCoupon);
        routes.add("v4/point/reward/api/gift/list", request -> request.store.list("gifts"));
        routes.add("v4/point/score", SceneEndpoints::pointScore);
        routes.add("v4/point/reward/api/gift/send", SceneEndpoints::sendGift);
        routes.add("v4/auction/live", SceneEndpoints::liveAuctions);
        routes.add("v4/auction/live/starting", SceneEndpoints::startingLive);
        routes.add("v4/auction/unpaidOrderInfo", SceneEndpoints::unpaidOrderInfo);
        routes.add("v4/live/preList", SceneEndpoints::preLives);
        routes.add("v4/session/deposit/detail", SceneEndpoints::depositDetail);
        routes.add("v4/live/preview/info", SceneEndpoints::previewInfo);
        routes.add("v4/auction/list", SceneEndpoints::sessionItems);
        routes.add("v4/auction/session/live/related/list", SceneEndpoints::roomLots);
        routes.add("v4/session/live/extra/relate", SceneEndpoints::roomRecommends);
        routes.add("v3/live/liveType/get", request -> request.store.list("liveTypes"));
        routes.add("v3/live/getList", SceneEndpoints::typeLives);
        routes.add("v4/auction/session/playback/info", SceneEndpoints::playbackInfo);
        routes.add("v4/auction/attention", SceneEndpoints::followedAuctions);
        routes.add("v4/live/selected", SceneEndpoints::roomGoods);
        routes.add("v4/live/crowdfunding/list", SceneEndpoints::roomCrowdfunding);
        routes.add("v4/live/chat/list", SceneEndpoints::quickComments);
        routes.add("v4/live/room/notify", SceneEndpoints::roomNotify);
        routes.add("v4/auction/activity/mp/logo", SceneEndpoints::activityLogo);
        routes.add("v4/live/address", request -> liveAddress(request.store));
        routes.add("v4/session/privilege/info", SceneEndpoints::sessionPrivilege);
        routes.add("v4/session/live/coupon/list", SceneEndpoints::roomCoupons);
        routes.add("v4/coupon/show/list", SceneEndpoints::showCoupons);
        // The shop coupon sheet's full-reduce tab: every stored coupon is a full-reduce one.
        routes.add("v4/coupon/show/fullReduce/list", SceneEndpoints::showCoupons);
        routes.add("v4/session/live/reminder/copy/config", request -> liveSettings(request.store).get("reminderCopy"));
        routes.add("v4/auction/session/live/getAuction", SceneEndpoints::roomAuction);
        routes.add("v4/point/task/live/browse", SceneEndpoints::browseTask);
        routes.add("v4/point/task/handle", SceneEndpoints::finishTask);
        routes.add("v4/auction/live/end/recommend", SceneEndpoints::endRecommend);
        routes.add("v4/auction/ladder", SceneEndpoints::ladder);
    }

    // region auctions and bids

    static JsonObject requireItem(Request request, String key) throws ApiError {
        String itemId = request.str(key);
        JsonObject item = itemId == null ? null : request.store.first("auctions", "itemId", itemId);
        if (item == null) {
            throw new ApiError(ApiError.NOT_FOUND, "拍品不存在");
        }
        return item;
    }

    /** 0 not started, 1 ongoing, 2 ended, by the plan times. */
    static int state(JsonObject item) {
        long now = System.currentTimeMillis();
        if (now < item.get("planStartTime").getAsLong()) {
            return 0;
        }
        return now < item.get("planEndTime").getAsLong() ? 1 : 2;
    }

    private static JsonObject leadingOffer(Request request, String itemId) {
        return leadingOffer(request.store, itemId);
    }

    /** The highest bid on the item, or null; an earlier bid of the same price stays ahead. */
    static JsonObject leadingOffer(Store store, String itemId) {
        JsonObject best = null;
        for (JsonObject offer : store.where("auction_offers", "itemId", itemId)) {
            if (best == null || offer.get("price").getAsLong() > best.get("price").getAsLong()) {
                best = offer;
            }
        }
        return best;
    }

    private static long currentPrice(Request request, JsonObject item) {
        return currentPrice(request.store, item);
    }

    /** The lot's highest bid, or its starting price before any bid, in cents. */
    static long currentPrice(Store store, JsonObject item) {
        JsonObject lead = leadingOffer(store, item.get("itemId").getAsString());
        return lead == null ? item.get("price").getAsLong() : lead.get("price").getAsLong();
    }

    /** A lot's first cover picture, empty when it has none. */
    static String firstLotCover(JsonObject lot) {
        JsonArray covers = lot.getAsJsonArray("coverImageList");
        return covers != null && covers.size() > 0 ? covers.get(0).getAsJsonObject().get("url").getAsString() : "";
    }

    private static void settle(Request request, JsonObject item) {
        settle(request.store, item);
    }

    /**
     * Once an item has ended, its leader (if any) is recorded as the winner, once, with the
     * winner's unpaid order of the lot at his price and the balance to pay it ("orders",
     * "balances", as TradeEndpoints keeps them).
     */
    static void settle(Store store, JsonObject item) {
        String itemId = item.get("itemId").getAsString();
        if (state(item) != 2 || store.first("auction_wins", "itemId", itemId) != null) {
            return;
        }
        JsonObject lead = leadingOffer(store, itemId);
        if (lead != null) {
            JsonObject win = new JsonObject();
            win.addProperty("itemId", item.get("itemId").getAsLong());
            win.addProperty("uid", lead.get("uid").getAsLong());
            win.addProperty("price", lead.get("price").getAsLong());
            win.addProperty("endTime", item.get("planEndTime").getAsLong());
            win.addProperty("orderId", wonLotOrder(store, item, lead));
            store.insert("auction_wins", win);
        }
    }

    private static String wonLotOrder(Store store, JsonObject item, JsonObject lead) {
        String balanceId = UUID.randomUUID().toString().replace("-", "");
        JsonObject line = new JsonObject();
        line.addProperty("itemId", item.get("itemId").getAsLong());
        line.addProperty("quantity", 1);
        // No work in the catalogue: the line stands for its lot, at the winning bid.
        line.addProperty("title", item.get("title").getAsString());
        line.addProperty("price", lead.get("price").getAsLong());
        line.addProperty("saleType", 1);
        JsonArray covers = new JsonArray();
        covers.add(firstLotCover(item));
        line.add("coverPictureList", covers);
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject order = new JsonObject();
        order.addProperty("uid", lead.get("uid").getAsString());
        order.addProperty("sellerId", item.get("craftsUserId").getAsLong());
        order.addProperty("balanceId", balanceId);
        order.addProperty("status", 1);
        order.addProperty("realpay", lead.get("price").getAsLong());
        order.addProperty("comment", "");
        order.addProperty("addressId", 0);
        order.add("items", lines);
        order.addProperty("createTime", System.currentTimeMillis());
        order.addProperty("payBy", item.get("planEndTime").getAsLong() + PAY_WITHIN);
        String orderId = store.insert("orders", order).get("id").getAsString();
        JsonObject balance = new JsonObject();
        balance.addProperty("balanceId", balanceId);
        balance.addProperty("uid", lead.get("uid").getAsString());
        balance.addProperty("amount", lead.get("price").getAsLong());
        balance.addProperty("status", 0);
        JsonArray orderIds = new JsonArray();
        orderIds.add(orderId);
        balance.add("orderIds", orderIds);
        store.insert("balances", balance);
        return orderId;
    }

    private static Object detail(Request request) throws ApiError {
        JsonObject item = requireItem(request, "itemId");
        settle(request, item);
        String itemId = item.get("itemId").getAsString();
        item.addProperty("state", state(item));
        item.addProperty("currentPrice", currentPrice(request, item));
        JsonObject lead = leadingOffer(request, itemId);
        Set<String> bidders = new HashSet<>();
        for (JsonObject offer : request.store.where("auction_offers", "itemId", itemId)) {
            bidders.add(offer.get("uid").getAsString());
        }
        item.addProperty("offerUserCount", bidders.size());
        if (lead != null) {
            item.addProperty("offerUserId", lead.get("uid").getAsLong());
            item.addProperty("offerUserName", lead.get("username").getAsString());
            item.addProperty("offerUserAvatar", lead.get("avatar").getAsString());
        }
        item.addProperty("endTime", item.get("planEndTime").getAsLong());
        JsonObject live = auctionRoom(request, item);
        if (live != null) {
            item.add("auctionLiveInfo", auctionLiveInfo(request, live));
        }
        return item;
    }

    /** The room a lot's or a work's record names by its "auctionLiveId", or null. */
    static JsonObject auctionRoom(Request request, JsonObject record) {
        return record.has("auctionLiveId") ? request.store.first("lives", "liveId", record.get("auctionLiveId").getAsString()) : null;
    }

    /**
     * The room a lot is auctioned in, named by the lot's "auctionLiveId"
     * (scene.datamodel.AuctionDetailAuctionLiveInfoBean): 1 预告 before its start time, else 2 直播中;
     * booked when the signed-in user booked it through v4/live/book/live.
     */
    private static JsonObject auctionLiveInfo(Request request, JsonObject live) {
        long start = live.get("startTime").getAsLong();
        JsonObject info = new JsonObject();
        info.addProperty("liveId", live.get("liveId").getAsLong());
        info.add("gLiveBigImg", live.get("cover"));
        info.add("cTitle", live.get("title"));
        info.addProperty("eAuctionLiveStatus", System.currentTimeMillis() < start ? 1 : 2);
        info.addProperty("eAuctionLiveSubscribed", booked(request, live) ? 1 : 0);
        info.addProperty("dtAuctionLiveStartTime", start);
        return info;
    }

    /**
     * The session an item belongs to (scene.datamodel.SessionInfoBean): its items with their
     * current price and state; ended once every item has ended; the entry shows with two or more
     * items.
     */
    private static Object sessionBrief(Request request) throws ApiError {
        String sessionId = request.str("sessionId");
        if (sessionId == null || sessionId.isEmpty() || "0".equals(sessionId)) {
            sessionId = requireItem(request, "itemId").get("sessionId").getAsString();
        }
        JsonArray sessions = new JsonArray();
        boolean ended = true;
        for (JsonObject item : request.store.where("auctions", "sessionId", sessionId)) {
            settle(request, item);
            JsonObject entry = new JsonObject();
            entry.addProperty("itemId", item.get("itemId").getAsLong());
            entry.addProperty("price", currentPrice(request, item));
            entry.addProperty("status", state(item));
            ended &= state(item) == 2;
            sessions.add(entry);
        }
        if (sessions.size() == 0) {
            throw new ApiError(ApiError.NOT_FOUND, "场次不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("sessionId", Long.parseLong(sessionId));
        out.addProperty("ended", ended);
        out.addProperty("showEntry", sessions.size() > 1);
        out.add("sessions", sessions);
        return out;
    }

    /**
     * The feed under a lot's page (v4/item/detail/new/recommend asked with a lot's itemId,
     * scene.datamodel.AuctionItemBrief2): the other lots (type 1, itemBrief, at their current price;
     * a running sealed-bid lot, auctionType 6, at its start price: the brief carries no type to hide
     * its bids by), then the sessions (type 2, sessionBrief: the room that carries the sessionId, at
     * its lowest start price), ten at most, leaving out the ids already shown.
     */
    static JsonArray lotFeed(Request request, long itemId, List<String> shown) {
        JsonArray out = new JsonArray();
        Set<String> seen = new HashSet<>(shown);
        for (JsonObject lot : request.store.list("auctions")) {
            if (lot.get("itemId").getAsLong() != itemId && !seen.contains(lot.get("itemId").getAsString())) {
                String cover = firstLotCover(lot);
                long price = lot.get("auctionType").getAsInt() == 6 && state(lot) == 1 ? lot.get("price").getAsLong() : currentPrice(request, lot);
                out.add(feedEntry(1, "itemBrief", lot.get("itemId").getAsLong(), lot.get("title").getAsString(), cover, price));
            }
        }
        for (JsonObject live : request.store.list("lives")) {
            List<JsonObject> lots = live.has("sessionId") ? request.store.where("auctions", "sessionId", live.get("sessionId").getAsString()) : new ArrayList<>();
            if (!lots.isEmpty() && seen.add(live.get("sessionId").getAsString())) {
                long lowest = lots.stream().mapToLong(lot -> lot.get("price").getAsLong()).min().getAsLong();
                out.add(feedEntry(2, "sessionBrief", live.get("sessionId").getAsLong(), live.get("title").getAsString(), live.get("cover").getAsString(), lowest));
            }
        }
        while (out.size() > 10) {
            out.remove(out.size() - 1);
        }
        return out;
    }

    private static JsonObject feedEntry(int type, String key, long id, String title, String cover, long price) {
        JsonObject brief = new JsonObject();
        brief.addProperty("id", id);
        brief.addProperty("title", title);
        brief.addProperty("cover", cover);
        brief.addProperty("price", price);
        JsonObject entry = new JsonObject();
        entry.addProperty("type", type);
        entry.add(key, brief);
        return entry;
    }

    /**
     * The signed-in bidder's unused coupon that a bid on the lot ("itemId") can use, the platform's
     * or the lot's seller's and not expired (scene.datamodel.CouponBean: failureTime is the seconds
     * left, none for a coupon that does not expire); {} when he holds none.
     */
    private static Object lotCoupon(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        JsonObject item = requireItem(request, "itemId");
        long now = System.currentTimeMillis();
        for (JsonObject held : request.store.where("userCoupons", "uid", user.get("uid").getAsString())) {
            JsonObject coupon = request.store.first("coupons", "id", held.get("couponId").getAsString());
            long seller = coupon == null ? -1 : coupon.get("sellerId").getAsLong();
            boolean usable = seller == 0 || seller == item.get("craftsUserId").getAsLong();
            if (!usable || (held.has("used") && held.get("used").getAsBoolean())
                    || (coupon.has("endTime") && coupon.get("endTime").getAsLong() < now)) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.addProperty("couponId", held.get("id").getAsString());
            out.addProperty("couponRuleId", coupon.get("id").getAsLong());
            out.addProperty("amount", coupon.get("amount").getAsLong());
            out.addProperty("failureTime", coupon.has("endTime") ? (coupon.get("endTime").getAsLong() - now) / 1000 : 0);
            return out;
        }
        return new JsonObject();
    }

    private static Object latestOffer(Request request) throws ApiError {
        JsonObject item = requireItem(request, "itemId");
        JsonObject out = new JsonObject();
        out.addProperty("price", currentPrice(request, item));
        return out;
    }

    /**
     * A bid: the item must be ongoing, the bidder logged in and not the seller, and the price at
     * least the start price (no bids yet) or the current price plus one interval.
     */
    private static Object setProxy(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        JsonObject item = requireItem(request, "itemId");
        if (state(item) != 1) {
            throw new ApiError(ApiError.BAD_REQUEST, state(item) == 0 ? "拍卖还未开始" : "拍卖已结束");
        }
        if (user.get("uid").getAsLong() == item.get("craftsUserId").getAsLong()) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能对自己的拍品出价");
        }
        long price = request.num("price", 0);
        String itemId = item.get("itemId").getAsString();
        JsonObject lead = leadingOffer(request, itemId);
        long minimum = lead == null ? item.get("price").getAsLong()
                : lead.get("price").getAsLong() + item.get("interval").getAsLong();
        if (price < minimum) {
            throw new ApiError(ApiError.BAD_REQUEST, "出价不能低于" + minimum / 100.0 + "元");
        }
        JsonObject offer = new JsonObject();
        offer.addProperty("itemId", item.get("itemId").getAsLong());
        offer.addProperty("uid", user.get("uid").getAsLong());
        offer.addProperty("username", user.get("username").getAsString());
        offer.addProperty("avatar", user.get("avatar").getAsString());
        offer.addProperty("price", price);
        offer.addProperty("time", System.currentTimeMillis());
        request.store.insert("auction_offers", offer);
        return new JsonObject();
    }

    /** The current user's own highest bid on the item (0 without one). */
    private static Object getProxy(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        JsonObject item = requireItem(request, "itemId");
        long mine = 0;
        for (JsonObject offer : request.store.where("auction_offers", "itemId", item.get("itemId").getAsString())) {
            if (offer.get("uid").getAsLong() == user.get("uid").getAsLong()) {
                mine = Math.max(mine, offer.get("price").getAsLong());
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("price", mine);
        return out;
    }

    /** Withdraws the user's bids on an item that has not ended. */
    private static Object cancelProxy(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        JsonObject item = requireItem(request, "itemId");
        if (state(item) == 2) {
            throw new ApiError(ApiError.BAD_REQUEST, "拍卖已结束");
        }
        String uid = user.get("uid").getAsString();
        for (JsonObject offer : request.store.where("auction_offers", "itemId", item.get("itemId").getAsString())) {
            if (offer.get("uid").getAsString().equals(uid)) {
                request.store.remove("auction_offers", "id", offer.get("id").getAsString());
            }
        }
        return new JsonObject();
    }

    /**
     * The bidder's paddle of the session a target names (targetType 1 a lot, 2 the session),
     * given on first ask: one number per bidder and session, the next free one, kept.
     */
    private static JsonObject paddle(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        String session = request.num("targetType", 0) == 1
                ? requireItem(request, "targetId").get("sessionId").getAsString() : request.str("targetId");
        if (session == null || request.store.first("auctions", "sessionId", session) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "专场不存在");
        }
        String key = user.get("uid").getAsString() + ":" + session;
        JsonObject paddle = request.store.first("auction_paddles", "key", key);
        if (paddle == null) {
            paddle = new JsonObject();
            paddle.addProperty("key", key);
            paddle.addProperty("sessionId", session);
            paddle.addProperty("number", String.valueOf(request.store.where("auction_paddles", "sessionId", session).size() + 1));
            paddle.addProperty("selected", false);
            request.store.insert("auction_paddles", paddle);
        }
        return paddle;
    }

    /** The bidder's paddles in the session (scene.datamodel.NumberSelection): his one number. */
    private static Object paddles(Request request) throws ApiError {
        JsonObject paddle = paddle(request);
        JsonObject out = new JsonObject();
        out.add("number", paddle.get("number"));
        out.add("selected", paddle.get("selected"));
        JsonArray list = new JsonArray();
        list.add(out);
        return list;
    }

    /** Bids under the bidder's own number ("number"), or anonymously with none. */
    private static Object selectPaddle(Request request) throws ApiError {
        JsonObject paddle = paddle(request);
        String number = request.str("number");
        boolean selected = number != null && !number.isEmpty();
        if (selected && !number.equals(paddle.get("number").getAsString())) {
            throw new ApiError(ApiError.BAD_REQUEST, "号牌不存在");
        }
        JsonObject change = new JsonObject();
        change.addProperty("selected", selected);
        request.store.update("auction_paddles", "key", paddle.get("key").getAsString(), change);
        return new JsonObject();
    }

    /** The number the bidder bids under in the session, "" when anonymous. */
    private static Object selectedPaddle(Request request) throws ApiError {
        JsonObject paddle = paddle(request);
        return paddle.get("selected").getAsBoolean() ? paddle.get("number").getAsString() : "";
    }

    /**
     * 1 when the signed-in user set a start reminder on the lot, else 0 (the lot's page reads it as
     * that flag: NewAuctionViewModel.loadOfferStatus).
     */
    private static Object subscribedCount(Request request) {
        return reminded(request, request.str("itemId")) ? 1 : 0;
    }

    /** Whether the signed-in user set a start reminder on the lot. */
    private static boolean reminded(Request request, String itemId) {
        return request.user != null && request.store.first("auction_reminders", "key",
                request.user.get("uid").getAsString() + ":" + itemId) != null;
    }

    /**
     * The night hours in which lot reminders come by SMS (data/liveSettings.json "nightSms") and
     * whether the signed-in user takes them (scene.datamodel.AuctionTimeSlot): state 1 until he
     * switches them off.
     */
    private static Object nightSmsRule(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        JsonObject out = liveSettings(request.store).getAsJsonObject("nightSms").deepCopy();
        JsonObject choice = request.store.first("night_sms", "uid", user.get("uid").getAsString());
        out.addProperty("state", choice == null ? 1 : choice.get("state").getAsInt());
        return out;
    }

    /** The signed-in user takes (state 1) or declines (state 0) the night SMS reminders. */
    private static Object controlNightSms(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        long state = request.num("state", -1);
        if (state != 0 && state != 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "参数错误");
        }
        request.store.remove("night_sms", "uid", user.get("uid").getAsString());
        JsonObject choice = new JsonObject();
        choice.addProperty("uid", user.get("uid").getAsLong());
        choice.addProperty("state", state);
        request.store.insert("night_sms", choice);
        return new JsonObject();
    }

    // endregion

    // region what a craftsman shares in a chat

    /**
     * The signed-in craftsman's auction sessions he can share in a chat (im.datamodel.ItemPage of
     * SessionCard): the rooms of "lives" that are his and carry a sessionId with a lot not yet
     * ended; state 1 while all lots wait, 2 while one is under way; pages of limit.
     */
    private static Object craftsSessionsToShare(Request request) throws ApiError {
        long me = request.requireUser().get("uid").getAsLong();
        List<JsonObject> cards = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonObject live : request.store.list("lives")) {
            if (!live.has("sessionId") || !live.has("craftsman")
                    || live.getAsJsonObject("craftsman").get("id").getAsLong() != me
                    || !seen.add(live.get("sessionId").getAsString())) {
                continue;
            }
            String sessionId = live.get("sessionId").getAsString();
            long start = Long.MAX_VALUE;
            long end = 0;
            int state = 0;
            int offers = 0;
            for (JsonObject lot : request.store.where("auctions", "sessionId", sessionId)) {
                if (state(lot) == 2) {
                    continue;
                }
                state = Math.max(state, state(lot) + 1);
                start = Math.min(start, lot.get("planStartTime").getAsLong());
                end = Math.max(end, lot.get("planEndTime").getAsLong());
                offers += request.store.where("auction_offers", "itemId", lot.get("itemId").getAsString()).size();
            }
            if (state == 0) {
                continue;
            }
            JsonObject card = new JsonObject();
            card.addProperty("sessionId", Long.parseLong(sessionId));
            card.add("title", live.get("title"));
            card.add("cover", live.get("cover"));
            card.addProperty("url", "dj://app/auction/scene?asid=" + sessionId);
            card.addProperty("state", state);
            card.addProperty("sessionType", 2);
            card.addProperty("offerTotal", offers);
            card.addProperty("planStartTime", start);
            card.addProperty("planEndTime", end);
            cards.add(card);
        }
        return shareablePage(request, cards);
    }

    /**
     * The signed-in craftsman's lots not yet ended, to share in a chat (im.datamodel
     * AuctionSessionList of AuctionSessionItem), those under way first, then by start; pages of
     * limit.
     */
    private static Object craftsLotsToShare(Request request) throws ApiError {
        long me = request.requireUser().get("uid").getAsLong();
        List<JsonObject> lots = new ArrayList<>();
        for (JsonObject lot : request.store.where("auctions", "craftsUserId", String.valueOf(me))) {
            if (state(lot) != 2) {
                lots.add(lot);
            }
        }
        lots.sort((a, b) -> state(a) != state(b) ? state(b) - state(a)
                : Long.compare(a.get("planStartTime").getAsLong(), b.get("planStartTime").getAsLong()));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject lot : lots) {
            JsonObject item = new JsonObject();
            item.add("itemId", lot.get("itemId"));
            item.add("title", lot.get("title"));
            item.addProperty("cover", firstLotCover(lot));
            item.addProperty("state", state(lot));
            item.add("sessionType", lot.get("sessionType"));
            item.add("sessionId", lot.get("sessionId"));
            item.addProperty("currentPrice", currentPrice(request, lot));
            item.add("startTime", lot.get("planStartTime"));
            item.add("planEndTime", lot.get("planEndTime"));
            items.add(item);
        }
        return shareablePage(request, items);
    }

    /** {count, items} with the page (from 1) of limit (10) rows. */
    private static JsonObject shareablePage(Request request, List<JsonObject> rows) {
        int limit = (int) Math.max(1, request.num("limit", SESSION_PAGE_SIZE));
        int from = (int) Math.max(0, (request.num("page", 1) - 1) * limit);
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + limit); i++) {
            items.add(rows.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", rows.size());
        out.add("items", items);
        return out;
    }

    // endregion

    // region the buyer's auction sessions

    private static final int SESSION_PAGE_SIZE = 10;

    /**
     * The auction sessions a buyer can still bid in or look at (beans.auction.AuctionSession, the
     * auction tab's session list): a session is the live room record that carries its sessionId,
     * its lots the auctions of that sessionId with their current price, its offers their bids.
     * Status 2 while a lot is under way (time: the nearest end), 1 while all wait (time: the first
     * start); a session whose lots have all ended is left out. sortType 1 keeps the rooms' order,
     * 2 lists only the sessions under way by their nearest end, 3 only those in preview by their
     * start; sessionIds already shown are skipped; pages of limit (10).
     */
    private static Object sessionList(Request request) {
        Set<String> shown = new HashSet<>();
        JsonElement ids = request.params.get("sessionIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                shown.add(id.getAsString());
            }
        }
        int sortType = (int) request.num("sortType", 1);
        Set<String> seen = new HashSet<>();
        List<JsonObject> sessions = new ArrayList<>();
        for (JsonObject live : request.store.list("lives")) {
            if (!live.has("sessionId") || !seen.add(live.get("sessionId").getAsString())) {
                continue;
            }
            String sessionId = live.get("sessionId").getAsString();
            List<JsonObject> lots = request.store.where("auctions", "sessionId", sessionId);
            if (shown.contains(sessionId) || lots.isEmpty()) {
                continue;
            }
            long firstStart = Long.MAX_VALUE;
            long nearestEnd = Long.MAX_VALUE;
            int offers = 0;
            JsonArray auctions = new JsonArray();
            for (JsonObject lot : lots) {
                String itemId = lot.get("itemId").getAsString();
                if (state(lot) == 0) {
                    firstStart = Math.min(firstStart, lot.get("planStartTime").getAsLong());
                } else if (state(lot) == 1) {
                    nearestEnd = Math.min(nearestEnd, lot.get("planEndTime").getAsLong());
                }
                offers += request.store.where("auction_offers", "itemId", itemId).size();
                JsonObject auction = new JsonObject();
                auction.addProperty("id", lot.get("itemId").getAsLong());
                auction.addProperty("itemId", lot.get("itemId").getAsLong());
                auction.addProperty("cover", firstLotCover(lot));
                auction.addProperty("currentPrice", currentPrice(request, lot));
                auctions.add(auction);
            }
            int status = nearestEnd != Long.MAX_VALUE ? 2 : firstStart != Long.MAX_VALUE ? 1 : 3;
            if (status == 3 || (sortType == 2 && status != 2) || (sortType == 3 && status != 1)) {
                continue;
            }
            JsonObject craftsman = live.getAsJsonObject("craftsman");
            JsonObject session = new JsonObject();
            session.addProperty("id", Long.parseLong(sessionId));
            session.addProperty("title", live.get("title").getAsString());
            session.addProperty("username", craftsman.get("username").getAsString());
            session.addProperty("avatar", craftsman.get("avatar").getAsString());
            session.addProperty("auctionCount", lots.size());
            session.addProperty("offerCount", offers);
            session.addProperty("status", status);
            session.addProperty("time", status == 2 ? nearestEnd : firstStart);
            if (status == 1) {
                session.addProperty("atime", firstStart);
            }
            session.add("auctions", auctions);
            sessions.add(session);
        }
        if (sortType == 2 || sortType == 3) {
            sessions.sort((a, b) -> Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()));
        }
        int limit = (int) Math.max(1, request.num("limit", SESSION_PAGE_SIZE));
        int from = (int) Math.max(0, (request.num("page", 1) - 1) * limit);
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(sessions.size(), from + limit); i++) {
            out.add(sessions.get(i));
        }
        return out;
    }

    // endregion

    // region deposits

    private static JsonObject paidDeposit(Request request, String uid, String sessionId) {
        for (JsonObject d : request.store.where("deposits", "uid", uid)) {
            if (d.get("sessionId").getAsString().equals(sessionId) && d.get("paid").getAsBoolean()) {
                return d;
            }
        }
        return null;
    }

    /**
     * The deposit the user has to pay before bidding on the item's session: none (real 0) once it
     * is paid, else a new unpaid deposit with a balance of its amount, whose balanceId goes to the
     * pay centre; paying the balance marks the deposit paid (TradeEndpoints.markPaid).
     */
    private static Object actualDeposit(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        JsonObject item = requireItem(request, "itemId");
        String uid = user.get("uid").getAsString();
        String sessionId = item.get("sessionId").getAsString();
        JsonObject out = new JsonObject();
        if (paidDeposit(request, uid, sessionId) != null) {
            out.addProperty("real", 0);
            out.addProperty("balanceId", "");
            return out;
        }
        JsonObject balance = UserEndpoints.unpaidBalance(uid, item.get("sessionDeposit").getAsLong());
        request.store.insert("balances", balance);
        JsonObject deposit = new JsonObject();
        deposit.addProperty("uid", user.get("uid").getAsLong());
        deposit.addProperty("sessionId", item.get("sessionId").getAsLong());
        deposit.addProperty("itemId", item.get("itemId").getAsLong());
        deposit.addProperty("amount", item.get("sessionDeposit").getAsLong());
        deposit.addProperty("paid", false);
        deposit.addProperty("balanceId", balance.get("balanceId").getAsString());
        deposit.addProperty("createTime", System.currentTimeMillis());
        deposit = request.store.insert("deposits", deposit);
        out.addProperty("real", deposit.get("amount").getAsInt());
        out.addProperty("balanceId", deposit.get("balanceId").getAsString());
        return out;
    }

    private static Object userDeposit(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        JsonObject item = requireItem(request, "itemId");
        long total = item.get("sessionDeposit").getAsLong();
        boolean paid = paidDeposit(request, user.get("uid").getAsString(), item.get("sessionId").getAsString()) != null;
        JsonObject out = new JsonObject();
        out.addProperty("itemDeposit", total);
        out.addProperty("paidAmount", paid ? total : 0);
        out.addProperty("toPayAmount", paid ? 0 : total);
        out.addProperty("creditRemainAmount", 0);
        out.addProperty("needRealNameAuth", false);
        return out;
    }

    /**
     * Every deposit the user started, paid or not, newest first, grouped by session
     * (scene.datamodel.CoverGroupDto): each a payment (type 1), done (action 1) once paid. Ten
     * groups a page.
     */
    private static Object depositList(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        List<JsonObject> deposits = request.store.where("deposits", "uid", user.get("uid").getAsString());
        deposits.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        java.util.Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        for (JsonObject d : deposits) {
            String sessionId = d.get("sessionId").getAsString();
            JsonObject group = groups.get(sessionId);
            if (group == null) {
                group = new JsonObject();
                JsonObject live = request.store.first("lives", "sessionId", sessionId);
                JsonObject item = request.store.first("auctions", "itemId", d.get("itemId").getAsString());
                group.addProperty("title", live != null ? live.get("title").getAsString()
                        : item != null ? item.get("title").getAsString() : "");
                group.addProperty("cover", live != null ? live.get("cover").getAsString() : "");
                group.add("details", new JsonArray());
                groups.put(sessionId, group);
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("type", 1);
            detail.addProperty("action", d.get("paid").getAsBoolean() ? 1 : 0);
            detail.addProperty("creditNum", 0);
            detail.addProperty("depositNum", d.get("amount").getAsLong());
            detail.addProperty("time", d.get("createTime").getAsLong());
            group.getAsJsonArray("details").add(detail);
        }
        int page = (int) Math.max(1, request.num("page", 1));
        int limit = (int) Math.max(1, request.num("limit", 10));
        JsonArray out = new JsonArray();
        List<JsonObject> all = new java.util.ArrayList<>(groups.values());
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /**
     * The user's credit (scene.datamodel.CreditResponse): none is granted here, and the unpaid
     * deposits the user started are frozen.
     */
    private static Object depositDetail(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        long frozen = 0;
        for (JsonObject d : request.store.where("deposits", "uid", user.get("uid").getAsString())) {
            if (!d.get("paid").getAsBoolean()) {
                frozen += d.get("amount").getAsLong();
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("creditRemainAmount", 0);
        out.addProperty("frozenAmount", frozen);
        out.addProperty("deductAmount", 0);
        return out;
    }

    // endregion

    // region my auctions

    /**
     * The user's wins (after settling every ended lot) that wait for payment: while the order made
     * when the lot ended is unpaid (status 1); a win without such an order until it carries
     * "paid": true.
     */
    static List<JsonObject> unpaidWins(Store store, String uid) {
        for (JsonObject item : store.list("auctions")) {
            settle(store, item);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject win : store.where("auction_wins", "uid", uid)) {
            JsonObject order = win.has("orderId") ? store.first("orders", "id", win.get("orderId").getAsString()) : null;
            if (order != null ? order.get("status").getAsInt() == 1 : !win.has("paid") || !win.get("paid").getAsBoolean()) {
                out.add(win);
            }
        }
        return out;
    }

    /** The user's won lots not yet paid (scene.datamodel.UserTradeStatus): a user with one may not bid. */
    private static Object unpaidOrderInfo(Request request) throws ApiError {
        int unpaid = unpaidWins(request.store, request.requireUser().get("uid").getAsString()).size();
        JsonObject out = new JsonObject();
        out.addProperty("unpaidCount", unpaid);
        out.addProperty("forbidOffer", unpaid > 0);
        return out;
    }

    private static JsonArray myItems(Request request, boolean ended) throws ApiError {
        JsonObject user = request.requireUser();
        String uid = user.get("uid").getAsString();
        Set<String> itemIds = new HashSet<>();
        for (JsonObject offer : request.store.where("auction_offers", "uid", uid)) {
            itemIds.add(offer.get("itemId").getAsString());
        }
        JsonArray out = new JsonArray();
        for (String itemId : itemIds) {
            JsonObject item = request.store.first("auctions", "itemId", itemId);
            if (item == null || (state(item) == 2) != ended) {
                continue;
            }
            settle(request, item);
            item.addProperty("state", state(item));
            item.addProperty("currentPrice", currentPrice(request, item));
            JsonObject win = request.store.first("auction_wins", "itemId", itemId);
            boolean won = win != null && win.get("uid").getAsString().equals(uid);
            item.addProperty("win", won);
            if (won && win.has("orderId")) {
                // The won lot's row opens its order.
                item.addProperty("orderId", win.get("orderId").getAsString());
            }
            // The brief of my auctions' lists (scene.datamodel.AuctionItemBrief): the leader, the
            // bid count, the plan end and the user's own highest bid.
            JsonObject lead = leadingOffer(request, itemId);
            long mine = 0;
            int count = 0;
            for (JsonObject offer : request.store.where("auction_offers", "itemId", itemId)) {
                count++;
                if (offer.get("uid").getAsString().equals(uid)) {
                    mine = Math.max(mine, offer.get("price").getAsLong());
                }
            }
            item.addProperty("iid", item.get("itemId").getAsLong());
            item.addProperty("uid", lead == null ? 0 : lead.get("uid").getAsLong());
            item.addProperty("currentprice", currentPrice(request, item));
            item.addProperty("offercount", count);
            item.addProperty("planetime", item.get("planEndTime").getAsLong());
            item.addProperty("startTime", item.get("planStartTime").getAsLong());
            item.addProperty("proxyPrice", mine);
            if (ended) {
                // An ended lot's row (scene.datamodel.AuctionItem2) shows "price" as its closing price
                // and "endtm" as its end.
                item.addProperty("price", currentPrice(request, item));
                item.addProperty("endtm", item.get("planEndTime").getAsLong());
            }
            JsonArray covers = item.getAsJsonArray("coverImageList");
            if (covers != null && covers.size() > 0) {
                item.addProperty("cover", covers.get(0).getAsJsonObject().get("url").getAsString());
            }
            out.add(item);
        }
        return out;
    }

    /** A won lot has three days from its end to be paid. */
    private static final long PAY_WITHIN = 3 * 24 * 3_600_000L;

    /**
     * The user's won lots whose orders wait for payment (scene.datamodel.MyAuctionEntry): the
     * lot, the deal price and its order's price in yuan, its order (ooid, orderstatus 1) and
     * balance, and the time left to pay. Ten a page, as the app's list counts them.
     */
    private static Object myUnpaid(Request request) throws ApiError {
        String uid = request.requireUser().get("uid").getAsString();
        JsonArray out = new JsonArray();
        List<JsonObject> wins = unpaidWins(request.store, uid);
        int page = (int) Math.max(1, request.num("page", 1));
        for (JsonObject win : wins.subList(Math.min(wins.size(), (page - 1) * 10), Math.min(wins.size(), page * 10))) {
            JsonObject order = win.has("orderId") ? request.store.first("orders", "id", win.get("orderId").getAsString()) : null;
            JsonObject item = request.store.first("auctions", "itemId", win.get("itemId").getAsString());
            if (order == null || item == null) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("iid", item.get("itemId").getAsString());
            entry.addProperty("title", item.get("title").getAsString());
            entry.addProperty("cover", firstLotCover(item));
            entry.addProperty("cuid", item.get("craftsUserId").getAsString());
            entry.addProperty("cname", item.get("craftsName").getAsString());
            entry.addProperty("cavatar", item.get("craftsAvatar").getAsString());
            entry.addProperty("auctionType", item.get("auctionType").getAsInt());
            entry.addProperty("price", yuan(win.get("price").getAsLong()));
            entry.addProperty("orderprice", yuan(order.get("realpay").getAsLong()));
            entry.addProperty("count", "1");
            entry.addProperty("uid", uid);
            entry.addProperty("ooid", order.get("id").getAsString());
            entry.addProperty("orderstatus", 1);
            entry.addProperty("balanceId", order.get("balanceId").getAsString());
            entry.addProperty("endtm", win.get("endTime").getAsLong());
            entry.addProperty("remainTime", Math.max(0, win.get("endTime").getAsLong() + PAY_WITHIN - System.currentTimeMillis()));
            out.add(entry);
        }
        return out;
    }

    private static Object myStarted(Request request) throws ApiError {
        return myItems(request, false);
    }

    private static Object myEnded(Request request) throws ApiError {
        return myItems(request, true);
    }

    /**
     * My auctions' red points (scene.datamodel.TabLastClickTime): the lots the user bid on that
     * ended since the "ended" tab was last opened (endTablastClickTime), and the lots the user
     * set a reminder on since "my follows" was last opened (myFollowTablastClickTime).
     */
    private static Object redPoints(Request request) throws ApiError {
        String uid = request.requireUser().get("uid").getAsString();
        long endSeen = request.num("endTablastClickTime", 0);
        long followSeen = request.num("myFollowTablastClickTime", 0);
        long now = System.currentTimeMillis();
        Set<String> ended = new HashSet<>();
        for (JsonObject offer : request.store.where("auction_offers", "uid", uid)) {
            JsonObject item = request.store.first("auctions", "itemId", offer.get("itemId").getAsString());
            if (item != null) {
                long end = item.get("planEndTime").getAsLong();
                if (end <= now && end > endSeen) {
                    ended.add(item.get("itemId").getAsString());
                }
            }
        }
        int followed = 0;
        for (JsonObject reminder : request.store.where("auction_reminders", "userId", uid)) {
            if (reminder.has("time") && reminder.get("time").getAsLong() > followSeen) {
                followed++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("endCount", ended.size());
        out.addProperty("myFollowCount", followed);
        return out;
    }

    // endregion

    // region lives, lucky bags, gifts

    private static Object bookLive(Request request, boolean on) throws ApiError {
        JsonObject user = request.requireUser();
        String liveId = request.str("liveId");
        if (liveId == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "缺少直播");
        }
        String key = user.get("uid").getAsString() + ":" + liveId;
        request.store.remove("live_bookings", "key", key);
        if (on) {
            JsonObject booking = new JsonObject();
            booking.addProperty("key", key);
            booking.addProperty("uid", user.get("uid").getAsLong());
            booking.addProperty("liveId", Long.parseLong(liveId));
            request.store.insert("live_bookings", booking);
        }
        return new JsonObject();
    }

    /** How long a drawn bag's result stays on the room's screen. */
    private static final long LUCKY_BAG_RESULT_SHOWN = 60_000L;

    /**
     * Status 1 counts down to the draw, 3 is drawn (drawn now if its end time has passed); joined
     * when the user takes part. The winner shown is the user when the user won, else the first one
     * drawn; none (0) when nobody took part.
     */
    private static Object luckyBagDetail(Request request) throws ApiError {
        String id = request.str("liveLuckyBagId");
        JsonObject bag = id == null ? null : request.store.first("luckybags", "id", id);
        if (bag == null) {
            throw new ApiError(ApiError.NOT_FOUND, "福袋不存在");
        }
        bag = drawLuckyBagIfDue(request.store, bag);
        long now = System.currentTimeMillis();
        long endTime = bag.get("endTime").getAsLong();
        boolean drawn = bag.has("winners");
        bag.addProperty("status", drawn ? 3 : 1);
        bag.addProperty("startCountdown", Math.max(0, (endTime - now) / 1000));
        bag.addProperty("endCountdown", drawn ? Math.max(0, (endTime + LUCKY_BAG_RESULT_SHOWN - now) / 1000) : 0);
        if (request.user != null) {
            String key = request.user.get("uid").getAsString() + ":" + id;
            bag.addProperty("joined", request.store.first("luckybag_joins", "key", key) != null);
        }
        if (drawn) {
            JsonArray winners = bag.getAsJsonArray("winners");
            JsonObject shown = winners.size() > 0 ? winners.get(0).getAsJsonObject() : null;
            for (int i = 0; i < winners.size() && request.user != null; i++) {
                if (winners.get(i).getAsJsonObject().get("uid").getAsLong() == request.user.get("uid").getAsLong()) {
                    shown = winners.get(i).getAsJsonObject();
                }
            }
            if (shown != null) {
                bag.addProperty("winnerId", shown.get("uid").getAsLong());
                bag.addProperty("winnerName", shown.get("username").getAsString());
                bag.addProperty("avatarUrl", shown.get("avatar").getAsString());
            }
            bag.remove("winners");
        }
        return bag;
    }

    /** Joins the draw once, before it is drawn; the result says the user is in (status 1) without a prize yet. */
    private static Object luckyBagDraw(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        String id = request.str("liveLuckyBagId");
        JsonObject bag = id == null ? null : request.store.first("luckybags", "id", id);
        if (bag == null) {
            throw new ApiError(ApiError.NOT_FOUND, "福袋不存在");
        }
        if (!joinLuckyBag(request.store, user, bag)) {
            throw new ApiError(ApiError.BAD_REQUEST, drawLuckyBagIfDue(request.store, bag).has("winners")
                    ? "福袋已开奖" : "已参与过该福袋");
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        out.addProperty("id", bag.get("id").getAsLong());
        out.addProperty("title", bag.get("awardName").getAsString());
        out.addProperty("type", 1);
        return out;
    }

    /**
     * The anchor side: the host of a live room puts a lucky bag in it (award, join password,
     * seconds to the draw, number of prizes). The room is told over its socket, and the draw runs
     * when the countdown ends.
     */
    private static Object publishLuckyBag(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        String liveId = request.str("liveId");
        JsonObject live = liveId == null ? null : request.store.first("lives", "liveId", liveId);
        if (live == null) {
            throw new ApiError(ApiError.NOT_FOUND, "直播不存在");
        }
        if (live.getAsJsonObject("craftsman").get("id").getAsLong() != user.get("uid").getAsLong()) {
            throw new ApiError(ApiError.BAD_REQUEST, "只有主播可以发福袋");
        }
        String awardName = request.str("awardName");
        String joinCondition = request.str("joinCondition");
        if (awardName == null || awardName.trim().isEmpty() || joinCondition == null || joinCondition.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写奖品和参与口令");
        }
        long now = System.currentTimeMillis();
        JsonObject bag = new JsonObject();
        bag.addProperty("liveId", Long.parseLong(liveId));
        bag.addProperty("awardName", awardName.trim());
        bag.addProperty("joinCondition", joinCondition.trim());
        bag.addProperty("imageUrl", request.str("imageUrl") == null ? "img/sample.png" : request.str("imageUrl"));
        bag.addProperty("startTime", now);
        bag.addProperty("endTime", now + Math.max(1, request.num("duration", 300)) * 1000);
        bag.addProperty("rewardCount", Math.max(1, request.num("rewardCount", 1)));
        bag = request.store.insert("luckybags", bag);
        ZooSocket.of(request.store).luckyBagPublished(bag);
        return bag;
    }

    /** Records the user's part in the bag; false when the user is in already or the bag is drawn. */
    static synchronized boolean joinLuckyBag(Store store, JsonObject user, JsonObject bag) {
        String key = user.get("uid").getAsString() + ":" + bag.get("id").getAsString();
        if (store.first("luckybag_joins", "key", key) != null
                || System.currentTimeMillis() >= bag.get("endTime").getAsLong()) {
            return false;
        }
        JsonObject join = new JsonObject();
        join.addProperty("key", key);
        join.addProperty("bagId", bag.get("id").getAsLong());
        join.addProperty("uid", user.get("uid").getAsLong());
        join.addProperty("username", user.get("username").getAsString());
        join.addProperty("avatar", user.get("avatar").getAsString());
        store.insert("luckybag_joins", join);
        return true;
    }

    /**
     * Once the bag's end time has passed, draws its prizes once: rewardCount of those who took
     * part, at random, kept in the bag as "winners". Returns the bag as stored.
     */
    static synchronized JsonObject drawLuckyBagIfDue(Store store, JsonObject bag) {
        String id = bag.get("id").getAsString();
        JsonObject stored = store.first("luckybags", "id", id);
        if (stored == null || stored.has("winners") || System.currentTimeMillis() < stored.get("endTime").getAsLong()) {
            return stored == null ? bag : stored;
        }
        List<JsonObject> joined = store.where("luckybag_joins", "bagId", id);
        Collections.shuffle(joined);
        JsonArray winners = new JsonArray();
        int prizes = stored.has("rewardCount") ? stored.get("rewardCount").getAsInt() : 1;
        for (JsonObject join : joined.subList(0, Math.min(prizes, joined.size()))) {
            JsonObject winner = new JsonObject();
            winner.addProperty("uid", join.get("uid").getAsLong());
            winner.addProperty("username", join.get("username").getAsString());
            winner.addProperty("avatar", join.get("avatar").getAsString());
            winners.add(winner);
        }
        JsonObject changes = new JsonObject();
        changes.add("winners", winners);
        store.update("luckybags", "id", id, changes);
        return store.first("luckybags", "id", id);
    }

    // region share coupons

    /**
     * The anchor side: the host offers one of his coupons in his live room, to viewers who bring
     * userLimit friends within duration seconds; quantity coupons in all.
     */
    private static Object publishShareCoupon(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        String liveId = request.str("liveId");
        JsonObject live = liveId == null ? null : request.store.first("lives", "liveId", liveId);
        if (live == null) {
            throw new ApiError(ApiError.NOT_FOUND, "直播不存在");
        }
        long host = live.getAsJsonObject("craftsman").get("id").getAsLong();
        if (host != user.get("uid").getAsLong()) {
            throw new ApiError(ApiError.BAD_REQUEST, "只有主播可以发券");
        }
        String couponId = request.str("couponId");
        JsonObject coupon = couponId == null ? null : request.store.first("coupons", "id", couponId);
        if (coupon == null || coupon.get("sellerId").getAsLong() != host) {
            throw new ApiError(ApiError.NOT_FOUND, "优惠券不存在");
        }
        long now = System.currentTimeMillis();
        JsonObject activity = new JsonObject();
        activity.addProperty("liveId", Long.parseLong(liveId));
        activity.addProperty("craftsmanId", host);
        activity.addProperty("couponId", coupon.get("id").getAsLong());
        activity.addProperty("userLimit", Math.max(1, request.num("userLimit", 3)));
        activity.addProperty("quantity", Math.max(1, request.num("quantity", 10)));
        activity.addProperty("startTime", now);
        activity.addProperty("endTime", now + Math.max(1, request.num("duration", 3600)) * 1000);
        activity = request.store.insert("coupon_share_activities", activity);
        ZooSocket.of(request.store).shareCouponChanged(activity);
        return activity;
    }

    /** The craftsman's latest share coupon as CouponActivity, for the user asking. */
    private static Object shareCouponDetail(Request request) throws ApiError {
        JsonObject latest = null;
        for (JsonObject a : request.store.where("coupon_share_activities", "craftsmanId", request.str("craftsmanId"))) {
            latest = a;
        }
        if (latest == null) {
            throw new ApiError(ApiError.NOT_FOUND, "暂无分享领券活动");
        }
        return couponActivity(request.store, latest, request.user);
    }

    /** The user starts sharing the coupon (once; sharing again keeps the first start). */
    private static Object sendShareCoupon(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        JsonObject activity = requireShareActivity(request);
        if (activity.get("craftsmanId").getAsLong() == user.get("uid").getAsLong()) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能领取自己的优惠券");
        }
        String key = user.get("uid").getAsString() + ":" + activity.get("id").getAsString();
        if (request.store.first("coupon_shares", "key", key) == null) {
            JsonObject share = new JsonObject();
            share.addProperty("key", key);
            share.addProperty("activityId", activity.get("id").getAsLong());
            share.addProperty("uid", user.get("uid").getAsLong());
            request.store.insert("coupon_shares", share);
        }
        return new JsonObject();
    }

    /**
     * The share page a friend opens: the friend helps the sharer (shareUid), once per activity;
     * with userLimit helpers the sharer gets the coupon, once, while coupons are left.
     */
    private static Object helpShareCoupon(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        JsonObject activity = requireShareActivity(request);
        String activityId = activity.get("id").getAsString();
        String sharer = request.str("shareUid");
        if (sharer == null || request.store.first("coupon_shares", "key", sharer + ":" + activityId) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "分享不存在");
        }
        if (sharer.equals(user.get("uid").getAsString())) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能为自己助力");
        }
        String key = user.get("uid").getAsString() + ":" + activityId;
        if (request.store.first("coupon_share_helps", "key", key) != null) {
            throw new ApiError(ApiError.BAD_REQUEST, "已助力过");
        }
        JsonObject help = new JsonObject();
        help.addProperty("key", key);
        help.addProperty("activityId", activity.get("id").getAsLong());
        help.addProperty("sharerUid", Long.parseLong(sharer));
        help.addProperty("uid", user.get("uid").getAsLong());
        help.addProperty("username", user.get("username").getAsString());
        help.addProperty("avatar", user.get("avatar").getAsString());
        request.store.insert("coupon_share_helps", help);
        synchronized (SceneEndpoints.class) {
            if (helpers(request.store, activityId, sharer).size() >= activity.get("userLimit").getAsInt()
                    && sharedCoupon(request.store, activityId, sharer) == null && couponsLeft(request.store, activity) > 0) {
                JsonObject held = new JsonObject();
                held.addProperty("uid", sharer);
                held.addProperty("couponId", activity.get("couponId").getAsLong());
                held.addProperty("used", false);
                held.addProperty("shareActivityId", activity.get("id").getAsLong());
                request.store.insert("userCoupons", held);
            }
        }
        ZooSocket.of(request.store).shareCouponChanged(activity);
        return new JsonObject();
    }

    private static JsonObject requireShareActivity(Request request) throws ApiError {
        String id = request.str("activityId");
        JsonObject activity = id == null ? null : request.store.first("coupon_share_activities", "id", id);
        if (activity == null) {
            throw new ApiError(ApiError.NOT_FOUND, "活动不存在");
        }
        if (System.currentTimeMillis() >= activity.get("endTime").getAsLong()) {
            throw new ApiError(ApiError.BAD_REQUEST, "活动已结束");
        }
        return activity;
    }

    private static List<JsonObject> helpers(Store store, String activityId, String sharer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject help : store.where("coupon_share_helps", "activityId", activityId)) {
            if (help.get("sharerUid").getAsString().equals(sharer)) {
                out.add(help);
            }
        }
        return out;
    }

    private static JsonObject sharedCoupon(Store store, String activityId, String uid) {
        for (JsonObject held : store.where("userCoupons", "shareActivityId", activityId)) {
            if (held.get("uid").getAsString().equals(uid)) {
                return held;
            }
        }
        return null;
    }

    private static int couponsLeft(Store store, JsonObject activity) {
        return activity.get("quantity").getAsInt()
                - store.where("userCoupons", "shareActivityId", activity.get("id").getAsString()).size();
    }

    /**
     * scene.datamodel.CouponActivity for the user (null: a guest): status 0 before the user shares,
     * 1 while sharing, 2 once the activity ended; userStatus 1 holding the coupon, 2 used it.
     */
    static JsonObject couponActivity(Store store, JsonObject activity, JsonObject user) {
        String activityId = activity.get("id").getAsString();
        String uid = user == null ? "0" : user.get("uid").getAsString();
        long endTime = activity.get("endTime").getAsLong();
        JsonObject held = sharedCoupon(store, activityId, uid);
        JsonObject out = new JsonObject();
        out.addProperty("activityId", activity.get("id").getAsLong());
        out.addProperty("status", System.currentTimeMillis() >= endTime ? 2
                : store.first("coupon_shares", "key", uid + ":" + activityId) != null ? 1 : 0);
        out.addProperty("userStatus", held == null ? 0 : held.get("used").getAsBoolean() ? 2 : 1);
        out.addProperty("endTime", endTime);
        out.addProperty("userLimit", activity.get("userLimit").getAsInt());
        out.addProperty("newUserLimit", 0);
        out.addProperty("shareType", 0);
        JsonArray users = new JsonArray();
        for (JsonObject help : helpers(store, activityId, uid)) {
            JsonObject u = new JsonObject();
            u.addProperty("id", help.get("uid").getAsLong());
            u.addProperty("name", help.get("username").getAsString());
            u.addProperty("cover", help.get("avatar").getAsString());
            u.addProperty("newUser", false);
            users.add(u);
        }
        out.add("users", users);
        JsonObject coupon = store.first("coupons", "id", activity.get("couponId").getAsString());
        JsonObject seller = store.first("users", "uid", activity.get("craftsmanId").getAsString());
        JsonObject c = new JsonObject();
        c.addProperty("amount", coupon.get("amount").getAsLong());
        c.addProperty("limitAmount", coupon.get("limitAmount").getAsLong());
        c.addProperty("craftsmanName", seller == null ? "" : seller.get("username").getAsString());
        c.addProperty("scopeValue", coupon.get("name").getAsString());
        c.addProperty("dynamicTime", 0);
        c.addProperty("startTime", activity.get("startTime").getAsLong());
        c.addProperty("endTime", endTime);
        c.addProperty("remainedQuantity", Math.max(0, couponsLeft(store, activity)));
        c.addProperty("shareable", true);
        out.add("coupon", c);
        return out;
    }

    // endregion

    private static long points(Request request, JsonObject user) {
        JsonObject account = request.store.first("point_accounts", "uid", user.get("uid").getAsString());
        return account == null ? 1000 : account.get("points").getAsLong();
    }

    private static Object pointScore(Request request) throws ApiError {
        return points(request, request.requireUser());
    }

    /** Deducts the gift's points times giftNum; refused when the points do not cover it. */
    private static Object sendGift(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        String giftId = request.str("giftId");
        JsonObject gift = giftId == null ? null : request.store.first("gifts", "id", giftId);
        if (gift == null) {
            throw new ApiError(ApiError.NOT_FOUND, "礼物不存在");
        }
        long cost = gift.get("price").getAsLong() * Math.max(1, request.num("giftNum", 1));
        long left = points(request, user);
        if (cost > left) {
            throw new ApiError(ApiError.BAD_REQUEST, "积分不足");
        }
        JsonObject account = new JsonObject();
        account.addProperty("uid", user.get("uid").getAsLong());
        account.addProperty("points", left - cost);
        request.store.remove("point_accounts", "uid", user.get("uid").getAsString());
        request.store.insert("point_accounts", account);
        return new JsonObject();
    }

    // endregion

    // region live rooms

    /** The rooms to swipe through (scene.datamodel.LiveSessionInfo), ten a page from page 1. */
    private static Object liveList(Request request) {
        int page = (int) Math.max(1, request.num("page", 1));
        List<JsonObject> lives = request.store.list("lives");
        JsonArray rooms = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(lives.size(), page * 10); i++) {
            JsonObject live = lives.get(i);
            JsonObject room = new JsonObject();
            room.addProperty("liveId", live.get("liveId").getAsLong());
            room.addProperty("sessionId", live.has("sessionId") ? live.get("sessionId").getAsLong() : 0L);
            room.addProperty("cover", live.get("cover").getAsString());
            room.addProperty("type", live.has("sessionId") ? 2 : 1);
            rooms.add(room);
        }
        return rooms;
    }

    /**
     * One room (scene.datamodel.PureLiveBean) by "lsid": state 1 before its start time, 2 after;
     * booked when the signed-in user booked it through v4/live/book/live.
     */
    private static Object liveDetail(Request request) throws ApiError {
        String liveId = request.str("lsid");
        JsonObject live = liveId == null ? null : request.store.first("lives", "liveId", liveId);
        if (live == null) {
            throw new ApiError(ApiError.NOT_FOUND, "直播不存在");
        }
        JsonObject craftsman = live.getAsJsonObject("craftsman");
        long startTime = live.get("startTime").getAsLong();
        JsonObject bean = new JsonObject();
        bean.addProperty("id", live.get("liveId").getAsLong());
        bean.addProperty("zid", live.get("liveId").getAsLong());
        bean.addProperty("title", live.get("title").getAsString());
        bean.addProperty("pic", live.get("cover").getAsString());
        bean.addProperty("brief", live.get("desc").getAsString());
        bean.addProperty("starttm", startTime);
        bean.addProperty("state", System.currentTimeMillis() < startTime ? 1 : 2);
        bean.addProperty("huid", craftsman.get("id").getAsLong());
        bean.addProperty("husername", craftsman.get("username").getAsString());
        bean.addProperty("havatar", craftsman.get("avatar").getAsString());
        bean.addProperty("htitle", craftsman.get("brief").getAsString());
        boolean booked = request.user != null && request.store.first("live_bookings", "key",
                request.user.get("uid").getAsString() + ":" + liveId) != null;
        bean.addProperty("isBooked", booked ? 1 : 0);
        bean.addProperty("resourceCount", 0);
        return bean;
    }

    /**
     * What a viewer did that the room is told of ("type"; 11: the viewer shared the room), by
     * "liveId": a plain room's live id or an auction room's session id. Kept in "room_notices".
     */
    private static Object roomNotify(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        String liveId = request.str("liveId");
        JsonObject live = liveId == null ? null : request.store.first("lives", "liveId", liveId);
        if (live == null && liveId != null) {
            live = request.store.first("lives", "sessionId", liveId);
        }
        if (live == null) {
            throw new ApiError(ApiError.NOT_FOUND, "直播不存在");
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("liveId", live.get("liveId").getAsLong());
        notice.addProperty("uid", user.get("uid").getAsLong());
        notice.addProperty("type", request.num("type", 0));
        notice.addProperty("time", System.currentTimeMillis());
        request.store.insert("room_notices", notice);
        return null;
    }

    /**
     * The logo of the auction activity running now (data/activityLogos.json) for a kind of
     * mini-program poster ("type"), which the app puts on its share posters; none when no
     * activity of that kind is running.
     */
    private static Object activityLogo(Request request) {
        long now = System.currentTimeMillis();
        JsonObject out = new JsonObject();
        for (JsonObject logo : request.store.where("activityLogos", "type", String.valueOf(request.num("type", 0)))) {
            if (logo.get("startTime").getAsLong() <= now && now < logo.get("endTime").getAsLong()) {
                out.addProperty("logoUrl", logo.get("logoUrl").getAsString());
            }
        }
        return out;
    }

    /**
     * The room of an auction session (scene.datamodel.AuctionLiveBean) by "asid", with the
     * session's items as details: state 1 before its start time (the preview), 2 after, 3 once
     * every item has ended; the room's gift switch (giftSwitch 1: gifts on) as the host set it.
     */
    private static Object sessionLive(Request request) throws ApiError {
        String sessionId = request.str("asid");
        JsonObject live = sessionId == null ? null : request.store.first("lives", "sessionId", sessionId);
        if (live == null) {
            throw new ApiError(ApiError.NOT_FOUND, "拍场不存在");
        }
        JsonObject craftsman = live.getAsJsonObject("craftsman");
        long startTime = live.get("startTime").getAsLong();
        JsonObject bean = new JsonObject();
        bean.addProperty("asid", live.get("sessionId").getAsLong());
        bean.addProperty("id", live.get("liveId").getAsLong());
        bean.addProperty("zid", live.get("liveId").getAsLong());
        bean.addProperty("asTitle", live.get("title").getAsString());
        bean.addProperty("cover", live.get("cover").getAsString());
        bean.addProperty("brief", live.get("desc").getAsString());
        // The session room reads its start time in seconds.
        bean.addProperty("starttm", startTime / 1000);
        bean.addProperty("huid", craftsman.get("id").getAsLong());
        bean.addProperty("husername", craftsman.get("username").getAsString());
        bean.addProperty("havatar", craftsman.get("avatar").getAsString());
        bean.addProperty("htitle", craftsman.get("brief").getAsString());
        boolean booked = request.user != null && request.store.first("live_bookings", "key",
                request.user.get("uid").getAsString() + ":" + live.get("liveId").getAsString()) != null;
        bean.addProperty("isBooked", booked ? 1 : 0);
        if (live.has("giftSwitch")) {
            bean.addProperty("giftSwitch", live.get("giftSwitch").getAsInt());
        }
        JsonArray details = new JsonArray();
        boolean ended = true;
        for (JsonObject item : request.store.where("auctions", "sessionId", sessionId)) {
            settle(request, item);
            ended &= state(item) == 2;
            JsonObject detail = new JsonObject();
            detail.addProperty("iid", item.get("itemId").getAsLong());
            detail.addProperty("state", state(item));
            detail.addProperty("title", item.get("title").getAsString());
            detail.addProperty("price", currentPrice(request, item));
            detail.addProperty("interval", item.get("interval").getAsLong());
            JsonArray covers = item.getAsJsonArray("coverImageList");
            if (covers != null && covers.size() > 0) {
                detail.addProperty("pic", covers.get(0).getAsJsonObject().get("url").getAsString());
            }
            details.add(detail);
        }
        bean.add("details", details);
        bean.addProperty("state", System.currentTimeMillis() < startTime ? 1 : ended && details.size() > 0 ? 3 : 2);
        bean.addProperty("itemCount", details.size());
        if (details.size() > 0) {
            bean.addProperty("currentIid", details.get(0).getAsJsonObject().get("iid").getAsLong());
        }
        return bean;
    }

    /** "2024年01月02日" style day, "14:30" style time, Beijing time. */
    static String format(String pattern, long millis) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA);
        f.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new java.util.Date(millis));
    }

    static boolean booked(Request request, JsonObject live) {
        return request.user != null && request.store.first("live_bookings", "key",
                request.user.get("uid").getAsString() + ":" + live.get("liveId").getAsString()) != null;
    }

    /**
     * Auction rooms live now and soon (scene.datamodel.SceneResponse): "lives" holds the rooms of
     * auction sessions, started ones first, leaving out the liveIds the list already shows, a page
     * at a time; page 1 also lists the sessions not yet started as "pres".
     */
    private static Object liveAuctions(Request request) {
        long now = System.currentTimeMillis();
        int limit = (int) Math.max(1, request.num("limit", 10));
        Set<String> shown = new HashSet<>();
        if (request.params.has("liveIds") && request.params.get("liveIds").isJsonArray()) {
            request.params.getAsJsonArray("liveIds").forEach(id -> shown.add(id.getAsString()));
        }
        List<JsonObject> sessions = new java.util.ArrayList<>();
        for (JsonObject live : request.store.list("lives")) {
            if (live.has("sessionId") && !shown.contains(live.get("liveId").getAsString())) {
                sessions.add(live);
            }
        }
        sessions.sort((a, b) -> Boolean.compare(a.get("startTime").getAsLong() > now, b.get("startTime").getAsLong() > now));
        JsonArray lives = new JsonArray();
        JsonArray pres = new JsonArray();
        for (JsonObject live : sessions) {
            long start = live.get("startTime").getAsLong();
            JsonObject craftsman = live.getAsJsonObject("craftsman");
            if (lives.size() < limit) {
                JsonObject room = new JsonObject();
                room.addProperty("asid", live.get("sessionId").getAsLong());
                room.addProperty("liveId", live.get("liveId").getAsLong());
                room.addProperty("title", live.get("title").getAsString());
                room.addProperty("cover", live.get("cover").getAsString());
                room.addProperty("alstate", start > now ? 1 : 2);
                room.addProperty("starttm", start);
                room.addProperty("datetime", format("MM月dd日 HH:mm", start));
                room.addProperty("zavatar", craftsman.get("avatar").getAsString());
                room.addProperty("zusername", craftsman.get("username").getAsString());
                room.addProperty("craftsmanUserId", craftsman.get("id").getAsLong());
                room.addProperty("sessionRemind", booked(request, live));
                room.addProperty("hot", live.has("subscribeCount") ? live.get("subscribeCount").getAsInt() : 0);
                JsonArray details = new JsonArray();
                for (JsonObject item : request.store.where("auctions", "sessionId", live.get("sessionId").getAsString())) {
                    JsonObject product = new JsonObject();
                    product.addProperty("iid", item.get("itemId").getAsLong());
                    JsonArray covers = item.getAsJsonArray("coverImageList");
                    if (covers != null && covers.size() > 0) {
                        product.addProperty("pic", covers.get(0).getAsJsonObject().get("url").getAsString());
                    }
                    product.addProperty("price", yuan(item.get("price").getAsLong()));
                    product.addProperty("currentprice", yuan(currentPrice(request, item)));
                    product.addProperty("starttm", item.get("planStartTime").getAsLong());
                    product.addProperty("state", state(item));
                    details.add(product);
                }
                room.add("details", details);
                lives.add(room);
            }
            if (request.num("page", 1) == 1 && start > now) {
                JsonObject pre = new JsonObject();
                pre.addProperty("asid", live.get("sessionId").getAsLong());
                pre.addProperty("liveId", live.get("liveId").getAsLong());
                pre.addProperty("title", live.get("title").getAsString());
                pre.addProperty("havatar", craftsman.get("avatar").getAsString());
                pre.addProperty("htitle", craftsman.get("brief").getAsString());
                pre.addProperty("sessionRemind", booked(request, live));
                pre.addProperty("starttm", start);
                pre.addProperty("date", format("MM月dd日", start));
                pre.addProperty("time", format("HH:mm", start));
                pres.add(pre);
            }
        }
        JsonObject out = new JsonObject();
        out.add("pres", pres);
        out.add("lives", lives);
        return out;
    }

    /**
     * Where a craftsman's auction room live now is (scene.datamodel.JumpBean): jumpType 1 with
     * the room's route, or jumpType 0 when none has started.
     */
    private static Object startingLive(Request request) {
        long now = System.currentTimeMillis();
        String craftsUserId = request.str("craftsUserId");
        JsonObject out = new JsonObject();
        out.addProperty("jumpType", 0);
        for (JsonObject live : request.store.list("lives")) {
            if (live.has("sessionId") && live.getAsJsonObject("craftsman").get("id").getAsString().equals(craftsUserId)
                    && live.get("startTime").getAsLong() <= now) {
                out.addProperty("jumpType", 1);
                out.addProperty("jumpAddr", "dj://app/live/scene?asid=" + live.get("sessionId").getAsString());
                break;
            }
        }
        return out;
    }

    /**
     * Live trailers (scene.datamodel.ScheduleResponse): rooms not started yet, by day and by
     * start time, soonest first; one page holds them all.
     */
    private static Object preLives(Request request) {
        JsonArray days = new JsonArray();
        if (request.num("page", 1) > 1) {
            return days;
        }
        long now = System.currentTimeMillis();
        List<JsonObject> lives = new java.util.ArrayList<>();
        for (JsonObject live : request.store.list("lives")) {
            if (live.get("startTime").getAsLong() > now) {
                lives.add(live);
            }
        }
        lives.sort((a, b) -> Long.compare(a.get("startTime").getAsLong(), b.get("startTime").getAsLong()));
        JsonObject day = null;
        JsonObject slot = null;
        for (JsonObject live : lives) {
            long start = live.get("startTime").getAsLong();
            if (day == null || !day.get("date").getAsString().equals(format("MM月dd日", start))) {
                day = new JsonObject();
                day.addProperty("date", format("MM月dd日", start));
                day.add("times", new JsonArray());
                days.add(day);
                slot = null;
            }
            if (slot == null || !slot.get("time").getAsString().equals(format("HH:mm", start))) {
                slot = new JsonObject();
                slot.addProperty("time", format("HH:mm", start));
                slot.add("preLives", new JsonArray());
                day.getAsJsonArray("times").add(slot);
            }
            JsonObject craftsman = live.getAsJsonObject("craftsman");
            JsonObject pre = new JsonObject();
            pre.addProperty("asid", live.has("sessionId") ? live.get("sessionId").getAsLong() : 0L);
            pre.addProperty("liveId", live.get("liveId").getAsLong());
            pre.addProperty("title", live.get("title").getAsString());
            pre.addProperty("desc", live.get("desc").getAsString());
            pre.addProperty("subscribed", booked(request, live));
            pre.addProperty("havatar", craftsman.get("avatar").getAsString());
            pre.addProperty("htitle", craftsman.get("brief").getAsString());
            pre.addProperty("date", format("MM月dd日", start));
            pre.addProperty("time", format("HH:mm", start));
            pre.addProperty("starttm", start);
            slot.getAsJsonArray("preLives").add(pre);
        }
        return days;
    }

    /**
     * An auction session's preview (scene.datamodel.LivePreviewBean) by "sessionId": its room,
     * host, lot count and deposit; subscribed when the signed-in user booked the room, counted
     * with the room's seeded bookings.
     */
    private static Object previewInfo(Request request) throws ApiError {
        String sessionId = request.str("sessionId");
        JsonObject live = sessionId == null ? null : request.store.first("lives", "sessionId", sessionId);
        if (live == null) {
            throw new ApiError(ApiError.NOT_FOUND, "拍场不存在");
        }
        List<JsonObject> items = request.store.where("auctions", "sessionId", sessionId);
        JsonObject craftsman = live.getAsJsonObject("craftsman");
        JsonObject host = new JsonObject();
        host.addProperty("id", craftsman.get("id").getAsLong());
        host.addProperty("username", craftsman.get("username").getAsString());
        host.addProperty("avatar", craftsman.get("avatar").getAsString());
        host.addProperty("title", craftsman.get("brief").getAsString());
        host.addProperty("brief", craftsman.get("brief").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("sessionId", live.get("sessionId").getAsLong());
        out.addProperty("liveId", live.get("liveId").getAsLong());
        out.addProperty("title", live.get("title").getAsString());
        out.addProperty("desc", live.get("desc").getAsString());
        out.addProperty("cover", live.get("cover").getAsString());
        out.addProperty("startTime", live.get("startTime").getAsLong());
        out.addProperty("subscribe", booked(request, live));
        out.addProperty("subscribeCount", (live.has("subscribeCount") ? live.get("subscribeCount").getAsInt() : 0)
                + request.store.where("live_bookings", "liveId", live.get("liveId").getAsString()).size());
        out.addProperty("auctionCount", items.size());
        out.addProperty("deposit", items.isEmpty() ? 0 : items.get(0).get("sessionDeposit").getAsLong());
        out.add("craftsman", host);
        return out;
    }

    /**
     * A session's lots (scene.datamodel.AuctionItemBean) by "sessionId", a page of "limit" from
     * page 1: price, state, the signed-in user's reminder and own highest bid.
     */
    private static Object sessionItems(Request request) {
        String sessionId = request.str("sessionId");
        List<JsonObject> items = sessionId == null ? new java.util.ArrayList<>() : request.store.where("auctions", "sessionId", sessionId);
        int page = (int) Math.max(1, request.num("page", 1));
        int limit = (int) Math.max(1, request.num("limit", 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(items.size(), page * limit); i++) {
            JsonObject item = items.get(i);
            settle(request, item);
            String itemId = item.get("itemId").getAsString();
            long[] bids = bids(request, itemId);
            JsonObject bean = new JsonObject();
            bean.addProperty("auctionId", item.get("itemId").getAsLong());
            bean.addProperty("title", item.get("title").getAsString());
            bean.addProperty("startTime", item.get("planStartTime").getAsLong());
            bean.addProperty("deposit", item.get("sessionDeposit").getAsLong());
            bean.addProperty("pv", 0);
            bean.addProperty("subscribe", reminded(request, itemId));
            bean.addProperty("startingPrice", item.get("price").getAsLong());
            bean.addProperty("currentPrice", currentPrice(request, item));
            bean.addProperty("interval", item.get("interval").getAsLong());
            bean.addProperty("auctionStatus", state(item));
            bean.addProperty("offerUserCount", bids[0]);
            bean.addProperty("proxyPrice", bids[1]);
            bean.addProperty("proxyOfferButton", state(item) != 2);
            JsonArray covers = new JsonArray();
            if (item.has("coverImageList")) {
                for (com.google.gson.JsonElement cover : item.getAsJsonArray("coverImageList")) {
                    JsonObject c = new JsonObject();
                    c.addProperty("url", cover.getAsJsonObject().get("url").getAsString());
                    c.addProperty("type", 0);
                    covers.add(c);
                }
            }
            bean.add("covers", covers);
            out.add(bean);
        }
        return out;
    }

    /** A lot's bidders and the signed-in user's own highest bid, in cents. */
    private static long[] bids(Request request, String itemId) {
        Set<String> bidders = new HashSet<>();
        long mine = 0;
        for (JsonObject offer : request.store.where("auction_offers", "itemId", itemId)) {
            bidders.add(offer.get("uid").getAsString());
            if (request.user != null && offer.get("uid").getAsString().equals(request.user.get("uid").getAsString())) {
                mine = Math.max(mine, offer.get("price").getAsLong());
            }
        }
        return new long[]{bidders.size(), mine};
    }

    /**
     * The lots of a session's room by "sessionId" (scene.datamodel.AuctionLiveAuctionItemBean), as
     * its bag lists them: state, prices, bidders, the signed-in user's own highest bid and reminder.
     */
    private static Object roomLots(Request request) {
        JsonArray out = new JsonArray();
        for (JsonObject item : request.store.where("auctions", "sessionId", String.valueOf(request.str("sessionId")))) {
            settle(request, item);
            String itemId = item.get("itemId").getAsString();
            long[] bids = bids(request, itemId);
            JsonObject lot = new JsonObject();
            lot.addProperty("itemId", item.get("itemId").getAsLong());
            lot.addProperty("state", state(item));
            lot.addProperty("title", item.get("title").getAsString());
            lot.addProperty("username", item.get("craftsName").getAsString());
            lot.addProperty("userId", item.get("craftsUserId").getAsLong());
            lot.addProperty("startingPrice", item.get("price").getAsLong());
            lot.addProperty("currentPrice", currentPrice(request, item));
            lot.addProperty("interval", item.get("interval").getAsLong());
            lot.addProperty("offerUserCount", bids[0]);
            lot.addProperty("proxyPrice", bids[1]);
            lot.addProperty("isRemind", reminded(request, itemId));
            lot.addProperty("cover", firstLotCover(item));
            out.add(lot);
        }
        return out;
    }

    /**
     * What the host of a session's room puts forward by "sessionId"
     * (scene.datamodel.LiveRecommendListBean): the session's lots as 专场拍 (type 1), numbered,
     * with their end time.
     */
    private static Object roomRecommends(Request request) {
        JsonArray items = (JsonArray) roomLots(request);
        for (int i = 0; i < items.size(); i++) {
            JsonObject lot = items.get(i).getAsJsonObject();
            JsonObject item = request.store.first("auctions", "itemId", lot.get("itemId").getAsString());
            lot.addProperty("type", 1);
            lot.addProperty("serialNumber", i + 1);
            lot.addProperty("endTime", format("MM月dd日 HH:mm", item.get("planEndTime").getAsLong()));
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", items.size());
        out.add("items", items);
        return out;
    }

    /**
     * The lives of one category (scene.datamodel.SpeciesLiveData) by "liveType": its rooms as
     * LiveRoom, ten a page from page 1, state 1 before the start time and 2 after; page 1 also
     * lists the category's rooms not yet started as "pre".
     */
    private static Object typeLives(Request request) {
        String liveType = request.str("liveType");
        int page = (int) Math.max(1, request.num("page", 1));
        long now = System.currentTimeMillis();
        List<JsonObject> rooms = liveType == null ? new java.util.ArrayList<>() : request.store.where("lives", "liveType", liveType);
        JsonArray lives = new JsonArray();
        JsonArray pre = new JsonArray();
        for (int i = 0; i < rooms.size(); i++) {
            JsonObject live = rooms.get(i);
            JsonObject craftsman = live.getAsJsonObject("craftsman");
            long start = live.get("startTime").getAsLong();
            if (i >= (page - 1) * 10 && i < page * 10) {
                JsonObject room = new JsonObject();
                room.addProperty("id", live.get("liveId").getAsLong());
                room.addProperty("sessionId", live.has("sessionId") ? live.get("sessionId").getAsLong() : 0L);
                room.addProperty("type", live.has("sessionId") ? 2 : 1);
                room.addProperty("title", live.get("title").getAsString());
                room.addProperty("cover", live.get("cover").getAsString());
                room.addProperty("state", start > now ? 1 : 2);
                room.addProperty("bookState", booked(request, live) ? 1 : 0);
                room.addProperty("preStartTime", start);
                room.addProperty("hot", live.has("subscribeCount") ? live.get("subscribeCount").getAsInt() : 0);
                room.addProperty("craftsmanUserId", craftsman.get("id").getAsLong());
                room.addProperty("craftsmanName", craftsman.get("username").getAsString());
                room.addProperty("craftsmanAvatar", craftsman.get("avatar").getAsString());
                room.addProperty("craftsmanTitle", craftsman.get("brief").getAsString());
                lives.add(room);
            }
            if (page == 1 && start > now) {
                JsonObject trailer = new JsonObject();
                trailer.addProperty("asid", live.has("sessionId") ? live.get("sessionId").getAsLong() : 0L);
                trailer.addProperty("title", live.get("title").getAsString());
                trailer.addProperty("havatar", craftsman.get("avatar").getAsString());
                trailer.addProperty("htitle", craftsman.get("brief").getAsString());
                trailer.addProperty("subscribed", booked(request, live));
                trailer.addProperty("date", format("MM月dd日", start));
                trailer.addProperty("time", format("HH:mm", start));
                trailer.addProperty("starttm", start);
                pre.add(trailer);
            }
        }
        JsonObject out = new JsonObject();
        out.add("lives", lives);
        out.add("pre", pre);
        return out;
    }

    /**
     * The replay of an auction session (scene.datamodel.AuctionLivePlaybackBean) by "itemId", which
     * carries the session id: the host, the room's recordings and whether the signed-in user
     * follows the host.
     */
    private static Object playbackInfo(Request request) throws ApiError {
        String sessionId = request.str("itemId");
        JsonObject live = sessionId == null ? null : request.store.first("lives", "sessionId", sessionId);
        if (live == null) {
            throw new ApiError(ApiError.NOT_FOUND, "拍场不存在");
        }
        JsonObject craftsman = live.getAsJsonObject("craftsman");
        JsonObject owner = new JsonObject();
        owner.addProperty("uid", craftsman.get("id").getAsLong());
        owner.addProperty("username", craftsman.get("username").getAsString());
        owner.addProperty("avatarUrl", craftsman.get("avatar").getAsString());
        boolean followed = false;
        if (request.user != null) {
            for (JsonObject f : request.store.where("follows", "uid", request.user.get("uid").getAsString())) {
                followed |= f.get("followUid").getAsLong() == craftsman.get("id").getAsLong();
            }
        }
        JsonObject flag = new JsonObject();
        flag.addProperty("flag", followed);
        flag.addProperty("text", followed ? "已关注" : "关注");
        JsonObject out = new JsonObject();
        out.add("owner", owner);
        out.addProperty("orientation", live.has("orientation") ? live.get("orientation").getAsInt() : 0);
        out.add("playBacks", live.has("playBacks") ? live.getAsJsonArray("playBacks") : new JsonArray());
        out.add("flagInfo", flag);
        return out;
    }

    /**
     * The lots the user set a start reminder on (scene.datamodel.ItemDetail), in the order they
     * were set, a page of "limit" from page 1.
     */
    private static Object followedAuctions(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        List<JsonObject> reminders = request.store.where("auction_reminders", "userId", user.get("uid").getAsString());
        int page = (int) Math.max(1, request.num("page", 1));
        int limit = (int) Math.max(1, request.num("limit", 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(reminders.size(), page * limit); i++) {
            JsonObject item = request.store.first("auctions", "itemId", reminders.get(i).get("iid").getAsString());
            if (item == null) {
                continue;
            }
            settle(request, item);
            JsonObject detail = new JsonObject();
            detail.addProperty("itemId", item.get("itemId").getAsLong());
            detail.addProperty("title", item.get("title").getAsString());
            JsonArray covers = item.getAsJsonArray("coverImageList");
            if (covers != null && covers.size() > 0) {
                detail.addProperty("picUrl", covers.get(0).getAsJsonObject().get("url").getAsString());
            }
            // The rows show "itemDesc" as the price (yuan) and "time" as the start of a lot not yet
            // started, else its end.
            detail.addProperty("itemDesc", yuan(currentPrice(request, item)));
            detail.addProperty("time", format("MM月dd日 HH:mm", item.get(state(item) == 0 ? "planStartTime" : "planEndTime").getAsLong()));
            detail.addProperty("ceilingPrice", currentPrice(request, item));
            detail.addProperty("auctionType", item.get("auctionType").getAsInt());
            detail.addProperty("state", state(item));
            detail.addProperty("craftsmanName", item.get("craftsName").getAsString());
            detail.addProperty("offerCount", request.store.where("auction_offers", "itemId", item.get("itemId").getAsString()).size());
            detail.addProperty("startTime", item.get("planStartTime").getAsLong());
            detail.addProperty("sessionType", item.get("sessionType").getAsInt());
            detail.addProperty("sessionId", item.get("sessionId").getAsLong());
            detail.addProperty("userId", item.get("craftsUserId").getAsLong());
            // The community's goods picker reads the same list (community.datamodel.FavoriteAuctionBean),
            // under its own names and with prices in yuan.
            detail.addProperty("iid", item.get("itemId").getAsLong());
            detail.add("pic", detail.get("picUrl"));
            detail.addProperty("price", yuan(currentPrice(request, item)));
            detail.addProperty("startingPrice", yuan(item.get("price").getAsLong()));
            detail.addProperty("craftsName", item.get("craftsName").getAsString());
            out.add(detail);
        }
        return out;
    }

    // endregion

    // region live room extras

    /** The one record of data/liveSettings.json: the room menu's pages, reminder copies, the browse task. */
    private static JsonObject liveSettings(Store store) {
        List<JsonObject> settings = store.list("liveSettings");
        return settings.isEmpty() ? new JsonObject() : settings.get(0);
    }

    /** The room menu's pages (scene.datamodel.VideoAddress): report (the room id is appended) and rules. */
    private static Object liveAddress(Store store) {
        JsonObject settings = liveSettings(store);
        JsonObject out = new JsonObject();
        out.add("report_addr", settings.get("reportAddr"));
        out.add("play_addr", settings.get("playAddr"));
        return out;
    }

    private static JsonObject requireLive(Request request, String key) throws ApiError {
        String liveId = request.str(key);
        JsonObject live = liveId == null ? null : request.store.first("lives", "liveId", liveId);
        if (live == null) {
            throw new ApiError(ApiError.NOT_FOUND, "直播不存在");
        }
        return live;
    }

    /** The room whose liveId, else whose sessionId, the parameter holds. */
    private static JsonObject requireRoom(Request request, String key) throws ApiError {
        String id = request.str(key);
        JsonObject live = id == null ? null : request.store.first("lives", "liveId", id);
        if (live == null && id != null) {
            live = request.store.first("lives", "sessionId", id);
        }
        if (live == null) {
            throw new ApiError(ApiError.NOT_FOUND, "直播不存在");
        }
        return live;
    }

    /**
     * A price ladder by "lid" (scene.datamodel.LiveResponse): the ladders of "auction_ladders"
     * with that id; a lot without one (0) has none and bids by its interval.
     */
    private static Object ladder(Request request) {
        JsonArray out = new JsonArray();
        String id = request.str("lid");
        for (JsonObject ladder : id == null ? new ArrayList<JsonObject>() : request.store.where("auction_ladders", "lid", id)) {
            out.add(ladder);
        }
        return out;
    }

    /** "199" for 19900 fen, "0.5" for 50. */
    private static String yuan(long fen) {
        return java.math.BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    /**
     * The goods of a room by "lid" (scene.datamodel.CommodityItem): the host's works on sale, as
     * works (resourceType 1), shown on the room's goods bar; the first is the main one.
     */
    private static Object roomGoods(Request request) throws ApiError {
        JsonObject live = requireLive(request, "lid");
        String host = live.getAsJsonObject("craftsman").get("id").getAsString();
        JsonArray out = new JsonArray();
        for (JsonObject g : request.store.where("goods", "craftsmanId", host)) {
            if (g.get("itemStatus").getAsInt() != 1) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("resourceId", g.get("id").getAsLong());
            item.addProperty("resourceType", 1);
            item.addProperty("stock", g.get("stock").getAsLong());
            item.addProperty("isMain", out.size() == 0);
            JsonArray covers = g.getAsJsonArray("coverPictureList");
            item.addProperty("pic", covers != null && covers.size() > 0 ? covers.get(0).getAsString() : "");
            item.addProperty("price", yuan(g.get("price").getAsLong()));
            item.addProperty("title", g.get("title").getAsString());
            item.addProperty("saleType", g.get("saleType").getAsInt());
            item.addProperty("show", true);
            item.addProperty("flashSale", false);
            out.add(item);
        }
        return out;
    }

    /** A room's crowdfunding (scene.datamodel.ActivityItem) by "liveId": the room's records of "live_crowdfunding". */
    private static Object roomCrowdfunding(Request request) throws ApiError {
        JsonObject live = requireLive(request, "liveId");
        JsonArray out = new JsonArray();
        request.store.where("live_crowdfunding", "liveId", live.get("liveId").getAsString()).forEach(out::add);
        return out;
    }

    /**
     * The quick comments of a room by "liveId", the room's id or (an auction room) its session's id
     * (scene.datamodel.QuickCommentBean): the password of
     * a lucky bag counting down in the room first (type 1), then what viewers said most often in
     * the room's stored comments since "timestamp" (type 0), at most five.
     */
    private static Object quickComments(Request request) throws ApiError {
        JsonObject live = requireRoom(request, "liveId");
        String liveId = live.get("liveId").getAsString();
        JsonArray out = new JsonArray();
        for (JsonObject bag : request.store.where("luckybags", "liveId", liveId)) {
            if (drawLuckyBagIfDue(request.store, bag).has("winners")) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("type", 1);
            c.addProperty("content", bag.get("joinCondition").getAsString());
            out.add(c);
        }
        long since = request.num("timestamp", 0);
        java.util.Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (JsonObject message : request.store.where("zoo_messages", "zid", liveId)) {
            if (message.get("type").getAsInt() != ZooSocket.MSG_COMMENT || message.get("time").getAsLong() < since) {
                continue;
            }
            counts.merge(message.get("content").getAsString(), 1, Integer::sum);
        }
        List<String> said = new ArrayList<>(counts.keySet());
        said.sort((a, b) -> counts.get(b) - counts.get(a));
        for (String content : said.subList(0, Math.min(5, said.size()))) {
            JsonObject c = new JsonObject();
            c.addProperty("type", 0);
            c.addProperty("content", content);
            out.add(c);
        }
        return out;
    }

    /**
     * Deposit terms of a session by "sessionId" (scene.datamodel.DepositPrivilege): the session
     * asks a deposit when its lots carry one; the user is exempt once the deposit is paid. Nobody
     * gets the exemption's first prompt here.
     */
    private static Object sessionPrivilege(Request request) throws ApiError {
        String sessionId = request.str("sessionId");
        List<JsonObject> items = sessionId == null ? new ArrayList<>() : request.store.where("auctions", "sessionId", sessionId);
        if (items.isEmpty()) {
            throw new ApiError(ApiError.NOT_FOUND, "场次不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("isSessionPrivilege", items.get(0).get("sessionDeposit").getAsLong() > 0);
        out.addProperty("isDepositExemptUser", request.user != null
                && paidDeposit(request, request.user.get("uid").getAsString(), sessionId) != null);
        out.addProperty("isDepositExemptFirstPrompt", false);
        return out;
    }

    /** A seller's coupon (coupon.datamodel.Coupon), received when the user holds it. */
    private static JsonObject sellerCoupon(Request request, JsonObject coupon) {
        boolean received = false;
        if (request.user != null) {
            for (JsonObject held : request.store.where("userCoupons", "uid", request.user.get("uid").getAsString())) {
                received |= held.get("couponId").getAsString().equals(coupon.get("id").getAsString());
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("couponId", coupon.get("id").getAsString());
        c.addProperty("name", coupon.get("name").getAsString());
        c.addProperty("amount", coupon.get("amount").getAsLong());
        c.addProperty("limitAmount", coupon.get("limitAmount").getAsLong());
        c.addProperty("platformType", coupon.get("sellerId").getAsLong() == 0 ? 1 : 2);
        c.addProperty("startTime", coupon.has("startTime") ? coupon.get("startTime").getAsLong() : 0);
        c.addProperty("endTime", coupon.has("endTime") ? coupon.get("endTime").getAsLong() : 0);
        c.addProperty("received", received);
        return c;
    }

    /**
     * The coupons of a session's room, its host's: "liveId" holds the room's id (the room's coupon
     * sheet) or its session's id (the room's coupon entry).
     */
    private static Object roomCoupons(Request request) throws ApiError {
        JsonObject live = requireRoom(request, "liveId");
        String seller = live.getAsJsonObject("craftsman").get("id").getAsString();
        JsonArray out = new JsonArray();
        for (JsonObject coupon : request.store.where("coupons", "sellerId", seller)) {
            out.add(sellerCoupon(request, coupon));
        }
        return out;
    }

    /** The coupons a seller ("craftsmanId") shows on his pages. */
    private static Object showCoupons(Request request) {
        JsonArray out = new JsonArray();
        String seller = request.str("craftsmanId");
        for (JsonObject coupon : seller == null ? new ArrayList<JsonObject>() : request.store.where("coupons", "sellerId", seller)) {
            out.add(sellerCoupon(request, coupon));
        }
        return out;
    }

    /**
     * The lot a session's room shows (scene.datamodel.AuctionSession) by "itemId": its detail, its
     * cover and the session's next lot.
     */
    private static Object roomAuction(Request request) throws ApiError {
        JsonObject item = (JsonObject) detail(request);
        JsonArray covers = item.getAsJsonArray("coverImageList");
        if (covers != null && covers.size() > 0) {
            item.addProperty("cover", covers.get(0).getAsJsonObject().get("url").getAsString());
        }
        List<JsonObject> lots = request.store.where("auctions", "sessionId", item.get("sessionId").getAsString());
        for (int i = 0; i + 1 < lots.size(); i++) {
            if (lots.get(i).get("itemId").getAsLong() == item.get("itemId").getAsLong()) {
                JsonObject next = lots.get(i + 1);
                item.addProperty("nextItemId", next.get("itemId").getAsLong());
                item.addProperty("nextTitle", next.get("title").getAsString());
                JsonArray nextCovers = next.getAsJsonArray("coverImageList");
                if (nextCovers != null && nextCovers.size() > 0) {
                    item.addProperty("nextCover", nextCovers.get(0).getAsJsonObject().get("url").getAsString());
                }
            }
        }
        return item;
    }

    private static String today() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    /** Watching a room for viewTime seconds (scene.datamodel.BrowseTaskInfo), done today completeCount times. */
    private static Object browseTask(Request request) {
        JsonObject task = liveSettings(request.store).getAsJsonObject("browseTask").deepCopy();
        int done = 0;
        if (request.user != null) {
            for (JsonObject d : request.store.where("point_tasks_done", "uid", request.user.get("uid").getAsString())) {
                done += d.get("day").getAsString().equals(today()) && d.get("type").getAsInt() == task.get("type").getAsInt() ? 1 : 0;
            }
        }
        task.addProperty("completeCount", done);
        return task;
    }

    /** The user finished a task of "type" once more today, up to its maxCount; answers today's count. */
    private static Object finishTask(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        JsonObject task = liveSettings(request.store).getAsJsonObject("browseTask");
        if (request.num("type", -1) != task.get("type").getAsInt()) {
            throw new ApiError(ApiError.NOT_FOUND, "任务不存在");
        }
        int done = ((JsonObject) browseTask(request)).get("completeCount").getAsInt();
        if (done < task.get("maxCount").getAsInt()) {
            JsonObject record = new JsonObject();
            record.addProperty("uid", user.get("uid").getAsLong());
            record.addProperty("type", task.get("type").getAsInt());
            record.addProperty("day", today());
            request.store.insert("point_tasks_done", record);
            done++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("completeCount", done);
        return out;
    }

    /**
     * What an ended session's room recommends (scene.datamodel.AuctionLiveEndRecommendBean) by
     * "sessionId": the room of another session live now, else the ongoing lots of other sessions.
     */
    private static Object endRecommend(Request request) throws ApiError {
        String sessionId = request.str("sessionId");
        if (sessionId == null || request.store.first("lives", "sessionId", sessionId) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "拍场不存在");
        }
        long now = System.currentTimeMillis();
        JsonObject out = new JsonObject();
        for (JsonObject live : request.store.list("lives")) {
            if (!live.has("sessionId") || live.get("sessionId").getAsString().equals(sessionId)
                    || live.get("startTime").getAsLong() > now) {
                continue;
            }
            boolean ongoing = false;
            for (JsonObject item : request.store.where("auctions", "sessionId", live.get("sessionId").getAsString())) {
                ongoing |= state(item) == 1;
            }
            if (ongoing) {
                JsonObject craftsman = live.getAsJsonObject("craftsman");
                JsonObject detail = new JsonObject();
                detail.addProperty("sessionId", live.get("sessionId").getAsLong());
                detail.addProperty("cover", live.get("cover").getAsString());
                detail.addProperty("title", live.get("title").getAsString());
                detail.addProperty("craftsName", craftsman.get("username").getAsString());
                detail.addProperty("craftsAvatar", craftsman.get("avatar").getAsString());
                out.add("auctionLiveDetail", detail);
                return out;
            }
        }
        JsonArray lots = new JsonArray();
        for (JsonObject item : request.store.list("auctions")) {
            if (!item.get("sessionId").getAsString().equals(sessionId) && state(item) == 1) {
                JsonObject lot = new JsonObject();
                lot.addProperty("itemId", item.get("itemId").getAsLong());
                JsonArray covers = item.getAsJsonArray("coverImageList");
                if (covers != null && covers.size() > 0) {
                    lot.addProperty("cover", covers.get(0).getAsJsonObject().get("url").getAsString());
                }
                lots.add(lot);
            }
        }
        out.add("auctionList", lots);
        return out;
    }

    // endregion
}
