// Stand-in server (stands in for the app's backend API): endpoints of the user centre and chat (follows, fans, blacklist, profile, auto-reply).
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shapes follow the beans the app reads: user.datamodel.UserItem (follow and fans lists),
 * UserCard (blacklist), FollowState (follow status), FollowFocusModel (follow), UserProfile2 and
 * account.datamodel.UserInfo (user centre, simple), UserProfile (user centre), im.datamodel.AutoReply (auto-reply settings),
 * ItemBrief and ItemIdGroup (a shop's works and their categories, from "goods").
 * Follows live in the "follows" collection ({uid, followUid, time}) that the community endpoints
 * read too; a maker's follow coupon ("followCouponId" in data/users.json) goes to a new follower;
 * blocks in "blocks" ({uid, blockUid, time}); auto-reply settings in "autoReplies".
 * The mine tab reads ItemDetail (recommendations), MedalListModel (medal grid), PopupModel,
 * Banner and HomeConfig from the "popups", "memberBanners", "notices", "medals" and "userMedals"
 * collections. The protocols a seller agrees to by type (1: the seller's deposit and withdrawal
 * terms) are kept in "typedProtocolAgreements" ({uid, type, time}). A craftsman's group messages
 * to fans (BatchSendRequest) in "groupSends" ({uid, type, content, fansUids, time}). PGC articles
 * come from "pgcs". Prizes of the craftsmen's lucky draws (user.datamodel.PrizeRecord) come from
 * data/drawAwards.json ("drawAwards", {id, uid, craftsmanId, awardType, grade, ...}); a work won
 * takes its winner's address within a day of the draw while unshipped. A shop's banner ad
 * (BannerItem) is kept in "shopBanners" ({uid, bannerImg, itemId, time}), one a shop, and shows
 * on the shop homepage (UserProfile2.shopBanner); the homepage's live (UserHomeSellerLiveBean) is
 * the craftsman's room from "lives" that is on air, else his next one, booked as in "live_bookings".
 * The mine tab's menus come from "mineMenus", the picture its follow icon shows (user.datamodel.OfficialNotifyImage)
 * from "officialNotifyImage", the craftsman rights packages from "rightsPackages"
 * (the periods held in "craftsmanRights"), the activities a craftsman shares in a chat from "lives"
 * and "imActivities".
 */
final class UserEndpoints {

    private static final int DEFAULT_LIMIT = 20;

    private UserEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("v4/user/follow", request -> follow(request, true));
        routes.add("v4/user/unfollow", request -> follow(request, false));
        routes.add("v4/user/follow/status", UserEndpoints::followStatus);
        routes.add("v4/user/follow/list", UserEndpoints::followList);
        routes.add("v4/user/fans/list", UserEndpoints::fansList);
        routes.add("v4/user/blacklist/list", UserEndpoints::blacklist);
        routes.add("v4/user/blacklist/block", request -> block(request, true));
        routes.add("v4/user/blacklist/unblock", request -> block(request, false));
        routes.add("v4/user/blacklist/blocked", UserEndpoints::blocked);
        routes.add("v4/user/update", UserEndpoints::updateProfile);
        routes.add("v4/user/center/simple", UserEndpoints::simpleProfile);
        routes.add("v4/user/center", UserEndpoints::centerProfile);
        routes.add("v4/auction/crafts/apply/auctionneer", UserEndpoints::auctioneerStatus);
        routes.add("v4/user/collect/item/list", UserEndpoints::collectedItems);
        routes.add("v4/user/collect/crowdfund/list", request -> collectedRecords(request, "crowdfundCollects"));
        routes.add("v4/uncollect/personalCrowdfunding", UserEndpoints::uncollectCrowdfund);
        routes.add("v4/user/collect/yayao/list", request -> collectedRecords(request, "yayaoCollects"));
        routes.add("v4/user/collect/board/list", request -> collectedRecords(request, "boardCollects"));
        routes.add("v4/user/collect/items/list", UserEndpoints::collectedWorks);
        routes.add("v4/user/im/available", UserEndpoints::imAvailable);
        routes.add("v4/chat/autoAnswer/detail", UserEndpoints::autoReply);
        routes.add("v4/chat/autoAnswer", UserEndpoints::saveAutoReply);
        routes.add("v4/recommend/mypage/item/spike", UserEndpoints::minePageRecommend);
        routes.add("v4/user/medal/list", UserEndpoints::medalList);
        routes.add("v4/user/medal/list/top", UserEndpoints::medalSummary);
        routes.add("v4/shop/item/search", UserEndpoints::shopItems);
        routes.add("v4/user/medal/list/new", UserEndpoints::medalGroups);
        routes.add("v4/user/medal/detail", UserEndpoints::medalDetail);
        routes.add("v4/user/medal/other", UserEndpoints::otherMedals);
        routes.add("v4/user/medal/dynamic/list", UserEndpoints::dynamicMedals);
        routes.add("v4/user/medal/install", UserEndpoints::installMedal);
        routes.add("v4/user/medal/setting", UserEndpoints::medalSetting);
        routes.add("v4/user/center/popup/list", request -> request.store.list("popups"));
        routes.add("v4/user/member/bannerResources", request -> request.store.list("memberBanners"));
        routes.add("v4/wx/official/notify/image", request -> request.store.list("officialNotifyImage").get(0));
        routes.add("v4/user/member/center", UserEndpoints::memberCenter);
        routes.add("v4/user/member/scoreInfo", UserEndpoints::memberScoreInfo);
        routes.add("v4/announce/notice", UserEndpoints::notice);
        routes.add("v4/craftsman/homepage", UserEndpoints::shopFeed);
        routes.add("v4/shop/category/list", UserEndpoints::shopCategories);
        routes.add("v4/jadeCheck/rights/info", UserEndpoints::jadeRightsInfo);
        routes.add("v4/craftsman/rightspackage/info", UserEndpoints::rightsPackages);
        routes.add("v4/craftsman/rightspackage/buy", UserEndpoints::buyRightsPackage);
        routes.add("v4/jadeCheck/rights/buy", UserEndpoints::buyJadeRights);
        routes.add("v4/user/protocol/agree", UserEndpoints::agreeTypedProtocol);
        routes.add("v4/user/protocol/agreed", UserEndpoints::typedProtocolAgreed);
        routes.add("v4/chat/craftsman/batch/send/status", UserEndpoints::groupSendStatus);
        routes.add("v4/chat/craftsman/batch/send", UserEndpoints::groupSend);
        routes.add("v4/chat/craftsman/batch/send/list", UserEndpoints::groupSendHistory);
        routes.add("v2/data/pgc", UserEndpoints::pgcArticle);
        routes.add("v4/craftsman/draw/my/awards", UserEndpoints::myAwards);
        routes.add("v4/craftsman/draw/winner/address/update", UserEndpoints::winnerAddress);
        routes.add("v4/shop/banner/detail", UserEndpoints::shopBanner);
        routes.add("v4/shop/banner/create", UserEndpoints::createShopBanner);
        routes.add("v4/shop/banner/delete", UserEndpoints::deleteShopBanner);
        routes.add("v4/shop/homepage/live", UserEndpoints::shopLive);
        routes.add("v4/shop/live/playback", UserEndpoints::shopPlaybacks);
        routes.add("v4/live/list4msg/crafts", UserEndpoints::livesToShare);
        routes.add("bff/mine/menuConfig", UserEndpoints::mineMenus);
        routes.add("v4/activity/imTab/list", UserEndpoints::activitiesToShare);
    }

    // region follows

    /**
     * Following twice keeps one record and answers -210 (already followed); unfollowing someone
     * not followed changes nothing.
     */
    private static Object follow(Request request, boolean on) throws ApiError {
        String me = uid(request.requireUser());
        long target = targetUid(request);
        if (String.valueOf(target).equals(me)) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能关注自己");
        }
        boolean followed = isFollowing(request, me, target);
        if (on && followed) {
            throw new ApiError(ApiError.FOLLOWED, "已关注");
        }
        if (on) {
            JsonObject record = new JsonObject();
            record.addProperty("uid", Long.parseLong(me));
            record.addProperty("followUid", target);
            record.addProperty("time", System.currentTimeMillis());
            request.store.insert("follows", record);
        } else if (!on && followed) {
            for (JsonObject f : request.store.where("follows", "uid", me)) {
                if (f.get("followUid").getAsLong() == target) {
                    request.store.remove("follows", "id", f.get("id").getAsString());
                }
            }
        }
        // FollowFocusModel (with the maker's follow coupon, if he offers one) or UnFollowFocusModel.
        JsonObject out = new JsonObject();
        if (!on) {
            out.addProperty("buttonText", "关注");
        } else {
            followCoupon(request, me, target, out);
        }
        return out;
    }

    /**
     * The follow coupon a maker offers ("followCouponId" on his user, one of the coupons): a
     * follower who does not hold it gets it in his coupons ("userCoupons") and the answer carries it
     * (FollowFocusModel.CouponBean: couponId the held record, couponRuleId the coupon); one who
     * holds it already gets couponError instead. An expired coupon is not handed out.
     */
    private static void followCoupon(Request request, String me, long target, JsonObject out) {
        JsonObject maker = request.store.first("users", "uid", String.valueOf(target));
        JsonElement couponId = maker == null ? null : maker.get("followCouponId");
        JsonObject coupon = couponId == null ? null : request.store.first("coupons", "id", couponId.getAsString());
        if (coupon == null || TradeEndpoints.expired(coupon)) {
            return;
        }
        if (TradeEndpoints.holds(request, coupon.get("id").getAsLong())) {
            out.addProperty("couponError", "已领取过该优惠券");
            return;
        }
        JsonObject held = new JsonObject();
        held.addProperty("uid", me);
        held.addProperty("couponId", coupon.get("id").getAsLong());
        held.addProperty("used", false);
        held = request.store.insert("userCoupons", held);
        JsonObject bean = new JsonObject();
        bean.addProperty("couponId", held.get("id").getAsString());
        bean.add("couponRuleId", coupon.get("id"));
        bean.add("name", coupon.get("name"));
        bean.addProperty("validityTimeText", "有效期：" + SceneEndpoints.format("yyyy.MM.dd", coupon.get("startTime").getAsLong())
                + "-" + SceneEndpoints.format("yyyy.MM.dd", coupon.get("endTime").getAsLong()));
        bean.add("amount", coupon.get("amount"));
        bean.add("limitAmount", coupon.get("limitAmount"));
        out.add("coupon", bean);
    }

    private static Object followStatus(Request request) throws ApiError {
        long target = targetUid(request);
        boolean followed = request.user != null && isFollowing(request, uid(request.user), target);
        JsonObject out = new JsonObject();
        out.addProperty("followed", followed);
        out.addProperty("buttonText", followed ? "已关注" : "关注");
        return out;
    }

    /** Whom uid (or the signed-in user) follows, newest first. */
    private static Object followList(Request request) throws ApiError {
        String owner = ownerUid(request);
        List<JsonObject> follows = newestFirst(request.store.where("follows", "uid", owner));
        List<String> uids = new ArrayList<>();
        for (JsonObject f : follows) {
            uids.add(f.get("followUid").getAsString());
        }
        return userItems(request, page(request, uids));
    }

    /** Who follows uid (or the signed-in user), newest first. */
    private static Object fansList(Request request) throws ApiError {
        String owner = ownerUid(request);
        List<JsonObject> fans = newestFirst(request.store.where("follows", "followUid", owner));
        List<String> uids = new ArrayList<>();
        for (JsonObject f : fans) {
            uids.add(f.get("uid").getAsString());
        }
        return userItems(request, page(request, uids));
    }

    private static boolean isFollowing(Request request, String me, long target) {
        for (JsonObject f : request.store.where("follows", "uid", me)) {
            if (f.get("followUid").getAsLong() == target) {
                return true;
            }
        }
        return false;
    }

    /** UserItem rows, with whether the signed-in user follows each. */
    private static JsonArray userItems(Request request, List<String> uids) {
        JsonArray out = new JsonArray();
        String me = request.user == null ? null : uid(request.user);
        for (String uid : uids) {
            JsonObject user = request.store.first("users", "uid", uid);
            if (user == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("uid", user.get("uid").getAsLong());
            item.add("username", user.get("username"));
            item.add("avatar", user.get("avatar"));
            item.add("title", user.get("title"));
            item.add("brief", user.get("brief"));
            item.addProperty("fansCount", request.store.where("follows", "followUid", uid).size());
            item.addProperty("isFollowedBySessionUser", me != null && isFollowing(request, me, Long.parseLong(uid)));
            item.add("itemList", new JsonArray());
            out.add(item);
        }
        return out;
    }

    // endregion

    // region blacklist

    private static Object blacklist(Request request) throws ApiError {
        String me = uid(request.requireUser());
        List<String> uids = new ArrayList<>();
        for (JsonObject b : newestFirst(request.store.where("blocks", "uid", me))) {
            uids.add(b.get("blockUid").getAsString());
        }
        JsonArray out = new JsonArray();
        for (String uid : page(request, uids)) {
            JsonObject user = request.store.first("users", "uid", uid);
            if (user == null) {
                continue;
            }
            JsonObject card = new JsonObject();
            card.addProperty("uid", user.get("uid").getAsLong());
            card.add("username", user.get("username"));
            card.add("avatar", user.get("avatar"));
            card.add("title", user.get("title"));
            out.add(card);
        }
        return out;
    }

    /** Blocking also ends the follows between the two users. */
    private static Object block(Request request, boolean on) throws ApiError {
        String me = uid(request.requireUser());
        long target = targetUid(request);
        boolean blocked = isBlocking(request, me, target);
        if (on && !blocked) {
            JsonObject record = new JsonObject();
            record.addProperty("uid", Long.parseLong(me));
            record.addProperty("blockUid", target);
            record.addProperty("time", System.currentTimeMillis());
            request.store.insert("blocks", record);
            for (JsonObject f : request.store.list("follows")) {
                long a = f.get("uid").getAsLong();
                long b = f.get("followUid").getAsLong();
                if ((a == Long.parseLong(me) && b == target) || (a == target && b == Long.parseLong(me))) {
                    request.store.remove("follows", "id", f.get("id").getAsString());
                }
            }
        } else if (!on && blocked) {
            for (JsonObject b : request.store.where("blocks", "uid", me)) {
                if (b.get("blockUid").getAsLong() == target) {
                    request.store.remove("blocks", "id", b.get("id").getAsString());
                }
            }
        }
        return null;
    }

    private static Object blocked(Request request) throws ApiError {
        String me = uid(request.requireUser());
        return isBlocking(request, me, targetUid(request));
    }

    static boolean isBlocking(Request request, String me, long target) {
        for (JsonObject b : request.store.where("blocks", "uid", me)) {
            if (b.get("blockUid").getAsLong() == target) {
                return true;
            }
        }
        return false;
    }

    // endregion

    // region profile

    /** A nickname changed stays thirty days (SettingManager's tip warns of it). */
    static final String NAME_LOCKED = "昵称修改时间需间隔至少30天";
    private static final long NAME_LOCK_TIME = 30L * 24 * 60 * 60 * 1000;

    static boolean nameLocked(JsonObject user) {
        return user.has("nameModifiedAt") && System.currentTimeMillis() - user.get("nameModifiedAt").getAsLong() < NAME_LOCK_TIME;
    }

    /**
     * Fields the app sends (and only those) replace the stored ones. The birthday pickers send
     * birthdate, which the sign-in answer's UserInfo reads as birthday. A new name starts the
     * thirty days.
     */
    private static Object updateProfile(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        String me = uid(user);
        JsonObject changes = new JsonObject();
        for (String key : new String[]{"avatar", "username", "gender", "brief", "background", "birthday", "birthdate"}) {
            JsonElement value = request.params.get(key);
            if (value != null && !value.isJsonNull()) {
                changes.add(key, value);
            }
        }
        if (changes.has("username") && changes.get("username").getAsString().trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "昵称不能为空");
        }
        if (changes.has("birthdate")) {
            changes.add("birthday", changes.get("birthdate"));
        }
        if (changes.has("username")) {
            if (!changes.get("username").getAsString().equals(user.get("username").getAsString())) {
                if (nameLocked(user)) {
                    throw new ApiError(ApiError.BAD_REQUEST, NAME_LOCKED);
                }
                changes.addProperty("nameModifiedAt", System.currentTimeMillis());
            }
            // A name set fills the first profile (LoginFragment offers it while resetInfo is on).
            changes.addProperty("resetInfo", false);
        }
        request.store.update("users", "uid", me, changes);
        return null;
    }

    /** The user uid (or the signed-in user) with follow counts and whether he holds medals; the token fields stay out. */
    private static Object simpleProfile(Request request) throws ApiError {
        String uid = ownerUid(request);
        JsonObject user = request.store.first("users", "uid", uid);
        if (user == null) {
            throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
        }
        user.remove("token");
        user.remove("secret");
        user.addProperty("fansCount", request.store.where("follows", "followUid", uid).size());
        user.addProperty("followCount", request.store.where("follows", "uid", uid).size());
        user.addProperty("userMedalAvailable", !request.store.where("userMedals", "uid", uid).isEmpty());
        JsonObject banner = request.store.first("shopBanners", "uid", uid);
        if (banner != null) {
            JsonObject shopBanner = new JsonObject();
            shopBanner.add("itemId", banner.get("itemId"));
            shopBanner.add("cover", banner.get("bannerImg"));
            user.add("shopBanner", shopBanner);
        }
        if (!user.has("official")) {
            user.addProperty("official", false);
        }
        return user;
    }

    /**
     * The mine tab's profile (user.datamodel.UserProfile): the simple profile plus how many goods
     * the user collected ("collects") and sells ("goods" with craftsmanId).
     */
    private static Object centerProfile(Request request) throws ApiError {
        JsonObject user = (JsonObject) simpleProfile(request);
        String uid = user.get("uid").getAsString();
        user.addProperty("collectCount", request.store.where("collects", "uid", uid).size());
        user.addProperty("itemCount", request.store.where("goods", "craftsmanId", uid).size());
        return user;
    }

    /**
     * The signed-in craftsman's auction permission (user.datamodel.ExtraInfo): the state of his
     * auctioneer application kept in his user record ("auctioneerStatus", 1 approved); none when
     * he never applied.
     */
    private static Object auctioneerStatus(Request request) throws ApiError {
        JsonObject out = new JsonObject();
        out.add("status", request.requireUser().get("auctioneerStatus"));
        return out;
    }

    /**
     * The signed-in user's collected crowdfundings, yayao activities or huoping items (the rows of
     * the given collection kept for his uid, each as the collections tab reads it: user.datamodel
     * CollectRecord, ActivityInfo3 or ItemSummary), newest first, a page at a time.
     */
    private static Object collectedRecords(Request request, String collection) throws ApiError {
        String me = uid(request.requireUser());
        List<JsonObject> records = request.store.where(collection, "uid", me);
        records.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        List<String> ids = new ArrayList<>();
        for (JsonObject r : records) {
            ids.add(r.get("id").getAsString());
        }
        JsonArray out = new JsonArray();
        for (String id : page(request, ids)) {
            JsonObject r = request.store.first(collection, "id", id);
            r.remove("uid");
            r.remove("id");
            out.add(r);
        }
        return out;
    }

    /** Takes the crowdfunding "targetId" (its activityId) out of the signed-in user's collection. */
    private static Object uncollectCrowdfund(Request request) throws ApiError {
        String me = uid(request.requireUser());
        long target = request.num("targetId", 0);
        for (JsonObject r : request.store.where("crowdfundCollects", "uid", me)) {
            if (r.get("activityId").getAsLong() == target) {
                request.store.remove("crowdfundCollects", "id", r.get("id").getAsString());
            }
        }
        return null;
    }

    /**
     * The signed-in user's collected goods (user.datamodel.CraftItemInfo), last collected first.
     * Collections are the "collects" records that v4/mk/collect/item adds and v4/mk/uncollect/item
     * removes; a collected item no longer in "goods" is left out.
     */
    private static Object collectedItems(Request request) throws ApiError {
        String me = uid(request.requireUser());
        List<JsonObject> collects = request.store.where("collects", "uid", me);
        collects.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        List<String> itemIds = new ArrayList<>();
        for (JsonObject c : collects) {
            itemIds.add(c.get("targetId").getAsString());
        }
        JsonArray out = new JsonArray();
        for (String itemId : page(request, itemIds)) {
            JsonObject goods = request.store.first("goods", "id", itemId);
            if (goods == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("itemId", goods.get("id").getAsLong());
            JsonArray covers = goods.has("coverPictureList") ? goods.getAsJsonArray("coverPictureList") : new JsonArray();
            item.addProperty("cover", covers.size() > 0 ? covers.get(0).getAsString() : "");
            item.addProperty("title", goods.has("title") ? goods.get("title").getAsString() : "");
            item.addProperty("itemPrice", goods.has("price") ? goods.get("price").getAsLong() : 0);
            item.addProperty("userName", goods.has("craftsmenName") ? goods.get("craftsmenName").getAsString() : "");
            item.addProperty("itemStatus", goods.has("itemStatus") ? goods.get("itemStatus").getAsInt() : 0);
            out.add(item);
        }
        return out;
    }

    /**
     * The signed-in user's collected goods in every state, last collected first, as the community's
     * goods picker reads them (community.datamodel.FavoriteGoodsItem), filtered by a title part.
     * The catalogue's goods are fixed-price (sale type 1 in this list's terms); item status 2 is on
     * shelf, 1 taken off shelf, 0 a work no longer in the catalogue.
     */
    private static Object collectedWorks(Request request) throws ApiError {
        String me = uid(request.requireUser());
        String title = request.str("title");
        List<JsonObject> collects = request.store.where("collects", "uid", me);
        collects.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        List<String> itemIds = new ArrayList<>();
        for (JsonObject c : collects) {
            JsonObject goods = request.store.first("goods", "id", c.get("targetId").getAsString());
            if (title == null || title.isEmpty() || goods != null && goods.has("title") && goods.get("title").getAsString().contains(title)) {
                itemIds.add(c.get("targetId").getAsString());
            }
        }
        JsonArray out = new JsonArray();
        for (String itemId : page(request, itemIds)) {
            JsonObject goods = request.store.first("goods", "id", itemId);
            JsonObject item = new JsonObject();
            item.addProperty("iid", Long.parseLong(itemId));
            item.addProperty("saleType", 1);
            if (goods == null) {
                item.addProperty("itemStatus", 0);
                out.add(item);
                continue;
            }
            JsonArray covers = goods.has("coverPictureList") ? goods.getAsJsonArray("coverPictureList") : new JsonArray();
            item.addProperty("cover", covers.size() > 0 ? covers.get(0).getAsString() : "");
            item.addProperty("title", goods.has("title") ? goods.get("title").getAsString() : "");
            item.addProperty("price", goods.has("price") ? goods.get("price").getAsLong() : 0);
            item.addProperty("itemType", goods.has("type") ? goods.get("type").getAsInt() : 1);
            item.addProperty("itemStatus", goods.has("itemStatus") && goods.get("itemStatus").getAsInt() == 1 ? 2 : 1);
            JsonObject seller = goods.has("craftsmanId") ? request.store.first("users", "uid", goods.get("craftsmanId").getAsString()) : null;
            item.addProperty("username", seller != null && seller.has("username") ? seller.get("username").getAsString() : "");
            item.addProperty("avatar", seller != null && seller.has("avatar") ? seller.get("avatar").getAsString() : "");
            out.add(item);
        }
        return out;
    }

    /**
     * A craftsman's shop feed (user.datamodel.SellerHomeShopListBean): his goods as type 1
     * (itemInfo, paging keys in "post") and his auctions as type 4 ("auction"). tabType 2 lists
     * only auctions, 3 only goods; sortType 1 orders by price up, 2 by price down, 3 newest first,
     * 0 keeps goods (newest first) before auctions. Paged by page and limit.
     */
    private static Object shopFeed(Request request) throws ApiError {
        String craftsman = String.valueOf(request.num("craftsmanId", 0));
        long tab = request.num("tabType", 0);
        long sort = request.num("sortType", 0);
        List<JsonObject> entries = new ArrayList<>();
        if (tab != 2) {
            List<JsonObject> goodsList = request.store.where("goods", "craftsmanId", craftsman);
            goodsList.sort((a, b) -> Long.compare(time(b, "createTime"), time(a, "createTime")));
            for (JsonObject goods : goodsList) {
                entries.add(goodsEntry(goods));
            }
        }
        if (tab != 3) {
            for (JsonObject auction : request.store.where("auctions", "craftsUserId", craftsman)) {
                entries.add(auctionEntry(request, auction));
            }
        }
        if (sort == 1) {
            entries.sort((a, b) -> Long.compare(time(a, "sortPrice"), time(b, "sortPrice")));
        } else if (sort == 2) {
            entries.sort((a, b) -> Long.compare(time(b, "sortPrice"), time(a, "sortPrice")));
        } else if (sort == 3) {
            entries.sort((a, b) -> Long.compare(time(b, "sortTime"), time(a, "sortTime")));
        }
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            ids.add(String.valueOf(i));
        }
        JsonArray out = new JsonArray();
        for (String i : page(request, ids)) {
            JsonObject entry = entries.get(Integer.parseInt(i));
            entry.remove("sortPrice");
            entry.remove("sortTime");
            out.add(entry);
        }
        return out;
    }

    /**
     * A shop's works on shelf (user.datamodel.ItemBrief), newest first; categoryIdList keeps those
     * of the listed categories, title those whose title holds it.
     */
    private static Object shopItems(Request request) throws ApiError {
        String shop = String.valueOf(request.num("shopId", 0));
        List<String> categories = new ArrayList<>();
        JsonElement listed = request.params.get("categoryIdList");
        if (listed != null && listed.isJsonArray()) {
            for (JsonElement id : listed.getAsJsonArray()) {
                categories.add(String.valueOf(id.getAsLong()));
            }
        }
        String title = request.str("title");
        List<JsonObject> goodsList = new ArrayList<>();
        for (JsonObject goods : request.store.where("goods", "craftsmanId", shop)) {
            if (time(goods, "itemStatus") != 1) {
                continue;
            }
            if (!categories.isEmpty() && !categories.contains(String.valueOf(time(goods, "categoryId")))) {
                continue;
            }
            if (title != null && !title.isEmpty()
                    && !(goods.has("title") && goods.get("title").getAsString().contains(title))) {
                continue;
            }
            goodsList.add(goods);
        }
        goodsList.sort((a, b) -> Long.compare(time(b, "createTime"), time(a, "createTime")));
        List<String> ids = new ArrayList<>();
        for (JsonObject goods : goodsList) {
            ids.add(goods.get("id").getAsString());
        }
        JsonArray out = new JsonArray();
        for (String id : page(request, ids)) {
            JsonObject goods = request.store.first("goods", "id", id);
            JsonObject item = new JsonObject();
            item.addProperty("id", goods.get("id").getAsLong());
            JsonArray covers = goods.has("coverPictureList") ? goods.getAsJsonArray("coverPictureList") : new JsonArray();
            item.addProperty("cover", covers.size() > 0 ? covers.get(0).getAsString() : "");
            item.addProperty("title", goods.has("title") ? goods.get("title").getAsString() : "");
            item.addProperty("price", time(goods, "price"));
            item.addProperty("stock", String.valueOf(time(goods, "stock")));
            item.addProperty("collectCount", request.store.where("collects", "targetId", id).size());
            out.add(item);
        }
        return out;
    }

    /**
     * The categories of a shop's works on shelf (user.datamodel.ItemIdGroup: the category ids a
     * chip stands for and its name), named from "categories".
     */
    private static Object shopCategories(Request request) throws ApiError {
        String shop = String.valueOf(request.num("shopId", 0));
        List<String> seen = new ArrayList<>();
        JsonArray out = new JsonArray();
        for (JsonObject goods : request.store.where("goods", "craftsmanId", shop)) {
            if (time(goods, "itemStatus") != 1 || !goods.has("categoryId")) {
                continue;
            }
            String categoryId = String.valueOf(time(goods, "categoryId"));
            JsonObject category = request.store.first("categories", "id", categoryId);
            if (category == null || seen.contains(categoryId)) {
                continue;
            }
            seen.add(categoryId);
            JsonObject group = new JsonObject();
            JsonArray idList = new JsonArray();
            idList.add(Long.parseLong(categoryId));
            group.add("idList", idList);
            group.addProperty("name", category.get("name").getAsString());
            out.add(group);
        }
        return out;
    }

    private static JsonObject goodsEntry(JsonObject goods) {
        long id = goods.get("id").getAsLong();
        long price = time(goods, "price");
        long created = time(goods, "createTime");
        JsonObject post = new JsonObject();
        post.addProperty("itemId", id);
        post.addProperty("price", price);
        post.addProperty("updateTime", created);
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("title", goods.has("title") ? goods.get("title").getAsString() : "");
        JsonArray covers = goods.has("coverPictureList") ? goods.getAsJsonArray("coverPictureList") : new JsonArray();
        info.addProperty("picture", covers.size() > 0 ? covers.get(0).getAsString() : "");
        info.addProperty("type", goods.has("type") ? goods.get("type").getAsInt() : 1);
        info.addProperty("originalPrice", price);
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.addProperty("type", 1);
        entry.addProperty("feedType", 1);
        entry.add("post", post);
        entry.add("itemInfo", info);
        entry.addProperty("sortPrice", price);
        entry.addProperty("sortTime", created);
        return entry;
    }

    /** State 0 before planStartTime (a reminder can be set), 1 while running. */
    private static JsonObject auctionEntry(Request request, JsonObject auction) {
        long itemId = auction.get("itemId").getAsLong();
        long start = time(auction, "planStartTime");
        JsonObject info = new JsonObject();
        info.addProperty("auctionId", itemId);
        info.addProperty("itemId", itemId);
        info.addProperty("title", auction.has("title") ? auction.get("title").getAsString() : "");
        JsonArray covers = auction.has("coverImageList") ? auction.getAsJsonArray("coverImageList") : new JsonArray();
        info.addProperty("cover", covers.size() > 0 ? covers.get(0).getAsJsonObject().get("url").getAsString() : "");
        info.addProperty("currentPrice", time(auction, "price"));
        info.addProperty("state", start > System.currentTimeMillis() ? 0 : 1);
        info.addProperty("planStartTime", start);
        info.addProperty("planEndTime", time(auction, "planEndTime"));
        info.addProperty("subscribed", request.user != null
                && request.store.first("auction_reminders", "key", uid(request.user) + ":" + itemId) != null);
        JsonObject entry = new JsonObject();
        entry.addProperty("id", itemId);
        entry.addProperty("type", 4);
        entry.addProperty("feedType", 4);
        entry.add("auction", info);
        entry.addProperty("sortPrice", time(auction, "price"));
        entry.addProperty("sortTime", start);
        return entry;
    }

    private static long time(JsonObject record, String key) {
        return record.has(key) && !record.get(key).isJsonNull() ? record.get(key).getAsLong() : 0L;
    }

    /** The jade check rights page (user.datamodel.JadeRightsInfoBean) from "jadeRights". */
    private static Object jadeRightsInfo(Request request) throws ApiError {
        List<JsonObject> info = request.store.list("jadeRights");
        if (info.isEmpty()) {
            throw new ApiError(ApiError.NOT_FOUND, "暂无鉴定权益");
        }
        return info.get(0);
    }

    /**
     * Orders quantity jade checks at the listed price: an unpaid balance (user.datamodel.OrderRightBean)
     * that the pay centre endpoints then take; nothing is granted here. A price other than the
     * listed one is refused.
     */
    private static Object buyJadeRights(Request request) throws ApiError {
        String me = uid(request.requireUser());
        List<JsonObject> info = request.store.list("jadeRights");
        long quantity = request.num("quantity", 0);
        if (info.isEmpty() || quantity <= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "购买数量有误");
        }
        long price = info.get(0).get("price").getAsLong();
        if (request.num("price", 0) != price) {
            throw new ApiError(ApiError.BAD_REQUEST, "价格已变化，请刷新后重试");
        }
        JsonObject balance = unpaidBalance(me, price * quantity);
        balance.addProperty("jadeRights", quantity);
        return insertBalance(request, balance);
    }

    /** An unpaid balance of the user for the amount, for the pay centre endpoints to take (also a lot's deposit's). */
    static JsonObject unpaidBalance(String uid, long amount) {
        JsonObject balance = new JsonObject();
        balance.addProperty("balanceId", java.util.UUID.randomUUID().toString().replace("-", ""));
        balance.addProperty("uid", Long.parseLong(uid));
        balance.addProperty("amount", amount);
        balance.addProperty("status", 0);
        balance.add("orderIds", new JsonArray());
        return balance;
    }

    /** Stores the balance and answers its id (PayInfoBean2, OrderRightBean). */
    private static JsonObject insertBalance(Request request, JsonObject balance) {
        request.store.insert("balances", balance);
        JsonObject out = new JsonObject();
        out.add("balanceId", balance.get("balanceId"));
        return out;
    }

    /**
     * The craftsman rights packages on sale (user.datamodel.RightsInfoBean) from "rightsPackages",
     * and the rights periods the user holds ("craftsmanRights": {uid, expireTime, media}) not yet
     * expired.
     */
    private static Object rightsPackages(Request request) throws ApiError {
        JsonArray periods = new JsonArray();
        for (JsonObject held : request.store.where("craftsmanRights", "uid", uid(request.requireUser()))) {
            if (held.get("expireTime").getAsLong() > System.currentTimeMillis()) {
                periods.add(held);
            }
        }
        JsonObject out = new JsonObject();
        out.add("rightsPackages", Store.array(request.store.list("rightsPackages")));
        out.add("existsRights", periods);
        return out;
    }

    /**
     * Orders a rights package at its price: an unpaid balance (user.datamodel.PayInfoBean2) that
     * the pay centre endpoints then take; nothing is granted here.
     */
    private static Object buyRightsPackage(Request request) throws ApiError {
        JsonObject rights = request.store.first("rightsPackages", "id", String.valueOf(request.num("rightsPackageId", 0)));
        if (rights == null) {
            throw new ApiError(ApiError.NOT_FOUND, "权益包不存在");
        }
        JsonObject balance = unpaidBalance(uid(request.requireUser()), rights.get("price").getAsLong());
        balance.add("rightsPackageId", rights.get("id"));
        return insertBalance(request, balance);
    }

    /**
     * The member centre (user.datamodel.UserHomeInfo), answered bare: the app's MemberService
     * reads the body as the bean itself. The level is the highest of "memberLevels" whose lower
     * score the user's memberScore reaches.
     */
    private static Object memberCenter(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        long score = time(user, "memberScore");
        List<JsonObject> levels = request.store.list("memberLevels");
        int levelId = 0;
        JsonArray levelList = new JsonArray();
        for (int i = 0; i < levels.size(); i++) {
            if (score >= levels.get(i).get("lowerScore").getAsLong()) {
                levelId = i;
            }
            levelList.add(levels.get(i));
        }
        JsonObject info = new JsonObject();
        info.addProperty("levelId", levelId);
        info.addProperty("direction", 0);
        info.addProperty("totalScore", score);
        JsonObject out = new JsonObject();
        out.add("userinfo", info);
        out.add("levels", levelList);
        out.add("banner", new JsonArray());
        out.addProperty("addr", "");
        return new Envelope.Bare(out);
    }

    /**
     * The member's score explained (user.datamodel.MemberScoreInfo), answered bare like the centre:
     * the total is his memberScore, split into the shop, basic and active parts his record keeps
     * (shopScore, basicScore, activeScore), yesterday's total (lastMemberScore), and the ways to
     * earn more from "memberActions".
     */
    private static Object memberScoreInfo(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        JsonObject out = new JsonObject();
        out.addProperty("totalScore", time(user, "memberScore"));
        out.addProperty("shopScore", time(user, "shopScore"));
        out.addProperty("basicScore", time(user, "basicScore"));
        out.addProperty("activeScore", time(user, "activeScore"));
        out.addProperty("lastScore", time(user, "lastMemberScore"));
        out.add("action", Store.array(request.store.list("memberActions")));
        return new Envelope.Bare(out);
    }

    // region group messages to fans

    private static final int GROUP_SEND_DAILY_LIMIT = 1;
    private static final int GROUP_SEND_MONTH_LIMIT = 10;

    /**
     * The craftsman's group-send quota (user.datamodel.PurchaseLimit): his fans, and how many
     * sends are left today (at most GROUP_SEND_DAILY_LIMIT a day and GROUP_SEND_MONTH_LIMIT a
     * month, counted from "groupSends" {uid, type, content, fansUids, time}).
     */
    private static Object groupSendStatus(Request request) throws ApiError {
        String me = uid(request.requireUser());
        JsonObject out = new JsonObject();
        out.addProperty("fansCount", request.store.where("follows", "followUid", me).size());
        out.addProperty("remainingCount", groupSendsLeft(request, me));
        out.addProperty("availableTime", true);
        out.addProperty("unusableMsg", "");
        out.addProperty("availableTimeRange", "00:00-24:00");
        out.addProperty("dailyLimit", String.valueOf(GROUP_SEND_DAILY_LIMIT));
        out.addProperty("monthLimit", String.valueOf(GROUP_SEND_MONTH_LIMIT));
        return out;
    }

    private static int groupSendsLeft(Request request, String me) {
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now();
        long dayStart = now.toLocalDate().atStartOfDay(now.getZone()).toInstant().toEpochMilli();
        long monthStart = now.toLocalDate().withDayOfMonth(1).atStartOfDay(now.getZone()).toInstant().toEpochMilli();
        int today = 0;
        int month = 0;
        for (JsonObject send : request.store.where("groupSends", "uid", me)) {
            long t = time(send, "time");
            if (t >= dayStart) {
                today++;
            }
            if (t >= monthStart) {
                month++;
            }
        }
        return Math.max(0, Math.min(GROUP_SEND_DAILY_LIMIT - today, GROUP_SEND_MONTH_LIMIT - month));
    }

    /**
     * A group message (user.datamodel.BatchSendRequest) to the listed fans, or with fansUids [-1]
     * to all fans but fansUidsExcluded. Only the sender's fans receive it; an empty message, no
     * receiver or no sends left today is refused.
     */
    private static Object groupSend(Request request) throws ApiError {
        String me = uid(request.requireUser());
        String content = request.str("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "消息内容不能为空");
        }
        if (groupSendsLeft(request, me) <= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "今日群发次数已用完");
        }
        List<Long> listed = longs(request.params.get("fansUids"));
        List<Long> excluded = longs(request.params.get("fansUidsExcluded"));
        boolean all = listed.size() == 1 && listed.get(0) == -1L;
        JsonArray receivers = new JsonArray();
        for (JsonObject fan : request.store.where("follows", "followUid", me)) {
            long fanUid = fan.get("uid").getAsLong();
            if (all ? !excluded.contains(fanUid) : listed.contains(fanUid)) {
                receivers.add(fanUid);
            }
        }
        if (receivers.size() == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择粉丝");
        }
        JsonObject send = new JsonObject();
        send.addProperty("uid", Long.parseLong(me));
        send.addProperty("type", request.num("type", 1));
        send.addProperty("content", content);
        send.add("fansUids", receivers);
        send.addProperty("time", System.currentTimeMillis());
        request.store.insert("groupSends", send);
        return new JsonObject();
    }

    /**
     * The craftsman's group messages (user.datamodel.ChatMessage), newest first: "limit" of those
     * sent before "lastTime" (0: from the newest), each with how many fans received it.
     */
    private static Object groupSendHistory(Request request) throws ApiError {
        String me = uid(request.requireUser());
        long before = request.num("lastTime", 0);
        int limit = (int) Math.max(1, request.num("limit", 10));
        List<JsonObject> sends = request.store.where("groupSends", "uid", me);
        sends.sort((a, b) -> Long.compare(time(b, "time"), time(a, "time")));
        JsonArray out = new JsonArray();
        for (JsonObject send : sends) {
            if (out.size() < limit && (before <= 0 || time(send, "time") < before)) {
                JsonObject message = new JsonObject();
                message.addProperty("sendTime", time(send, "time"));
                message.addProperty("content", send.get("content").getAsString());
                message.addProperty("number", send.has("fansUids") ? send.getAsJsonArray("fansUids").size() : 0);
                out.add(message);
            }
        }
        return out;
    }

    private static List<Long> longs(JsonElement array) {
        List<Long> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                out.add(e.getAsLong());
            }
        }
        return out;
    }

    // endregion

    /**
     * A PGC article (user.datamodel.PgcDetail) from "pgcs" ({id, uid, title, subtitle, pic,
     * content: the page's URL, createTime}), with its author's name, avatar and title.
     */
    private static Object pgcArticle(Request request) throws ApiError {
        JsonObject pgc = request.store.first("pgcs", "id", request.str("id"));
        if (pgc == null) {
            throw new ApiError(ApiError.NOT_FOUND, "文章不存在");
        }
        JsonObject author = request.store.first("users", "uid", pgc.get("uid").getAsString());
        if (author == null) {
            throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("pid", pgc.get("id").getAsString());
        out.addProperty("uid", pgc.get("uid").getAsString());
        out.addProperty("title", pgc.get("title").getAsString());
        out.addProperty("subtitle", pgc.get("subtitle").getAsString());
        out.addProperty("pic", pgc.get("pic").getAsString());
        out.addProperty("content", pgc.get("content").getAsString());
        out.addProperty("createtm", String.valueOf(time(pgc, "createTime")));
        out.addProperty("username", author.get("username").getAsString());
        out.addProperty("avatar", author.has("avatar") ? author.get("avatar").getAsString() : "");
        out.addProperty("brief", author.has("brief") ? author.get("brief").getAsString() : "");
        out.addProperty("ctitle", author.has("title") ? author.get("title").getAsString() : "");
        out.add("resources", new JsonArray());
        return out;
    }

    /** Chat with uid is possible unless either side has blocked the other. */
    private static Object imAvailable(Request request) throws ApiError {
        String me = uid(request.requireUser());
        long target = targetUid(request);
        return !isBlocking(request, me, target) && !isBlocking(request, String.valueOf(target), Long.parseLong(me));
    }

    // endregion

    // region mine tab

    /**
     * The mine tab's recommendations (user.datamodel.ItemDetail), paged: goods on sale as product
     * cards (itemType 1), auction lots (itemType 4) and lives (itemType 5).
     */
    private static Object minePageRecommend(Request request) throws ApiError {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject goods : request.store.list("goods")) {
            JsonObject card = new JsonObject();
            JsonArray covers = goods.has("coverPictureList") ? goods.getAsJsonArray("coverPictureList") : new JsonArray();
            card.addProperty("cover", covers.size() > 0 ? covers.get(0).getAsString() : "");
            card.add("title", goods.get("title"));
            card.add("price", goods.get("price"));
            JsonObject item = new JsonObject();
            item.addProperty("itemType", 1);
            item.add("id", goods.get("id"));
            item.addProperty("type", 1);
            item.addProperty("addr", goods.get("id").getAsString());
            item.add("cardInfo", card);
            all.add(item);
        }
        long now = System.currentTimeMillis();
        for (JsonObject lot : request.store.list("auctions")) {
            long start = lot.get("planStartTime").getAsLong();
            long end = lot.get("planEndTime").getAsLong();
            JsonObject info = new JsonObject();
            info.add("auctionId", lot.get("itemId"));
            info.add("title", lot.get("title"));
            JsonArray covers = lot.has("coverImageList") ? lot.getAsJsonArray("coverImageList") : new JsonArray();
            info.addProperty("cover", covers.size() > 0 ? covers.get(0).getAsJsonObject().get("url").getAsString() : "");
            info.add("price", lot.get("price"));
            info.addProperty("currentPrice", SceneEndpoints.currentPrice(request.store, lot));
            info.addProperty("state", now < start ? 0 : now < end ? 1 : 2);
            info.addProperty("planStartTime", start);
            info.addProperty("planEndTime", end);
            info.addProperty("offerCountTotal", request.store.where("auction_offers", "itemId", lot.get("itemId").getAsString()).size());
            info.addProperty("djType", 14);
            info.addProperty("djAddr", lot.get("itemId").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("itemType", 4);
            item.add("id", lot.get("itemId"));
            item.add("auctionItemInfo", info);
            all.add(item);
        }
        for (JsonObject live : request.store.list("lives")) {
            JsonObject info = new JsonObject();
            info.add("id", live.get("id"));
            info.add("title", live.get("title"));
            info.add("cover", live.get("cover"));
            long start = live.has("startTime") ? live.get("startTime").getAsLong() : 0;
            info.addProperty("state", now < start ? 1 : 2);
            info.addProperty("preStartTime", start);
            info.addProperty("hot", live.has("subscribeCount") ? live.get("subscribeCount").getAsLong() : 0);
            info.addProperty("djType", 31);
            info.addProperty("djAddr", String.valueOf(live.get("liveId").getAsLong()));
            if (live.has("craftsman")) {
                JsonObject craftsman = live.getAsJsonObject("craftsman");
                info.add("craftsmanName", craftsman.get("username"));
                info.add("craftsmanAvatar", craftsman.get("avatar"));
            }
            JsonObject item = new JsonObject();
            item.addProperty("itemType", 5);
            item.add("id", live.get("id"));
            item.add("auctionLiveInfo", info);
            all.add(item);
        }
        List<String> indexes = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            indexes.add(String.valueOf(i));
        }
        JsonArray out = new JsonArray();
        for (String i : page(request, indexes)) {
            out.add(all.get(Integer.parseInt(i)));
        }
        return out;
    }

    /**
     * One medal type's medals (user.datamodel.MedalListModel), paged; count is how many of that
     * type the signed-in user has earned ("userMedals" records {uid, medalId}).
     */
    private static Object medalList(Request request) throws ApiError {
        String me = uid(request.requireUser());
        String type = String.valueOf(request.num("type", 0));
        List<String> ids = new ArrayList<>();
        int earned = 0;
        for (JsonObject medal : request.store.where("medals", "type", type)) {
            ids.add(medal.get("id").getAsString());
            for (JsonObject own : request.store.where("userMedals", "uid", me)) {
                if (own.get("medalId").getAsString().equals(medal.get("id").getAsString())) {
                    earned++;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (String id : page(request, ids)) {
            list.add(request.store.first("medals", "id", id));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("count", earned);
        return out;
    }

    /**
     * The head of the medal wall (user.datamodel.MedalSummary): how many medals the user earned and
     * the two earned last (userMedals: {uid, medalId, obtainTime}).
     */
    private static Object medalSummary(Request request) throws ApiError {
        List<JsonObject> earned = request.store.where("userMedals", "uid", uid(request.requireUser()));
        earned.sort((a, b) -> Long.compare(time(b, "obtainTime"), time(a, "obtainTime")));
        JsonArray recent = new JsonArray();
        for (JsonObject own : earned.subList(0, Math.min(2, earned.size()))) {
            JsonObject medal = request.store.first("medals", "id", own.get("medalId").getAsString());
            if (medal == null) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("medalId", medal.get("id").getAsInt());
            m.addProperty("name", medal.get("name").getAsString());
            m.add("image", medal.get("iconUrl"));
            m.addProperty("obtainTime", time(own, "obtainTime"));
            m.addProperty("level", own.has("level") ? own.get("level").getAsInt() : 1);
            recent.add(m);
        }
        JsonObject out = new JsonObject();
        out.addProperty("medalCount", String.valueOf(earned.size()));
        out.add("recentObtainedMedalList", recent);
        out.addProperty("honorRankAddr", "");
        JsonObject setting = request.store.first("medalSettings", "uid", uid(request.user));
        out.addProperty("showDynamicMedal", setting != null && setting.get("isShowDynamicMedal").getAsBoolean());
        out.addProperty("existDynamicMedal", !dynamicMedals(request).isEmpty());
        return out;
    }

    /**
     * Another user's medals (user.datamodel.MedalOverview): how many userId earned, and a page of
     * them from "userMedals".
     */
    private static Object otherMedals(Request request) throws ApiError {
        List<String> ids = new ArrayList<>();
        for (JsonObject own : request.store.where("userMedals", "uid", String.valueOf(request.num("userId", 0)))) {
            ids.add(own.get("id").getAsString());
        }
        JsonArray items = new JsonArray();
        for (String id : page(request, ids)) {
            JsonObject own = request.store.first("userMedals", "id", id);
            JsonObject medal = request.store.first("medals", "id", own.get("medalId").getAsString());
            if (medal == null) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("medalId", medal.get("id").getAsInt());
            m.addProperty("name", medal.get("name").getAsString());
            m.add("image", medal.get("iconUrl"));
            m.addProperty("level", own.has("level") ? own.get("level").getAsInt() : 1);
            items.add(m);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.add("items", items);
        JsonObject out = new JsonObject();
        out.addProperty("medalCount", ids.size());
        out.add("pageInfo", pageInfo);
        return out;
    }

    /**
     * The signed-in craftsman's other activities to share in a chat (im.datamodel.ActivityList of
     * ActivityItem: type 8 a crowdfunding, with its page's url), from "imActivities" ({uid, type,
     * activityId, title, pic, url}), paged.
     */
    private static Object activitiesToShare(Request request) throws ApiError {
        List<JsonObject> mine = request.store.where("imActivities", "uid", uid(request.requireUser()));
        List<String> ids = new ArrayList<>();
        for (JsonObject a : mine) {
            ids.add(a.get("id").getAsString());
        }
        JsonArray items = new JsonArray();
        for (String id : page(request, ids)) {
            items.add(request.store.first("imActivities", "id", id));
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", ids.size());
        out.add("items", items);
        return out;
    }

    /**
     * The mine tab's menus (lib.config.menu.MenuConfig): each record of "mineMenus" is the layout
     * of its role ("buyer", "seller").
     */
    private static Object mineMenus(Request request) {
        JsonObject out = new JsonObject();
        for (JsonObject layout : request.store.list("mineMenus")) {
            out.add(layout.remove("role").getAsString(), layout);
        }
        return out;
    }

    /**
     * The signed-in craftsman's rooms to share in a chat (im.datamodel.LiveList of LiveItem), from
     * "lives", paged.
     */
    private static Object livesToShare(Request request) throws ApiError {
        String me = uid(request.requireUser());
        List<String> ids = new ArrayList<>();
        for (JsonObject live : request.store.list("lives")) {
            if (live.has("craftsman") && me.equals(live.getAsJsonObject("craftsman").get("id").getAsString())) {
                ids.add(live.get("id").getAsString());
            }
        }
        JsonArray items = new JsonArray();
        for (String id : page(request, ids)) {
            JsonObject live = request.store.first("lives", "id", id);
            JsonObject item = new JsonObject();
            item.add("liveId", live.get("id"));
            item.add("title", live.get("title"));
            item.add("cover", live.get("cover"));
            item.add("liveType", live.get("liveType"));
            item.addProperty("preStartTime", live.has("startTime") ? live.get("startTime").getAsLong() : 0);
            item.addProperty("sessionId", live.has("sessionId") ? live.get("sessionId").getAsLong() : 0);
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", ids.size());
        out.add("items", items);
        return out;
    }

    /**
     * The medal gallery (user.datamodel.MedalMineModel): every medal of the asked medal's type,
     * with the signed-in user's obtain time ("userMedals") and the condition from "medals".
     */
    private static Object medalDetail(Request request) throws ApiError {
        String me = uid(request.requireUser());
        JsonObject asked = request.store.first("medals", "id", String.valueOf(request.num("medalId", 0)));
        if (asked == null) {
            throw new ApiError(ApiError.NOT_FOUND, "勋章不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject medal : request.store.where("medals", "type", asked.get("type").getAsString())) {
            JsonObject own = null;
            for (JsonObject o : request.store.where("userMedals", "uid", me)) {
                if (o.get("medalId").getAsString().equals(medal.get("id").getAsString())) {
                    own = o;
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("medalId", medal.get("id").getAsInt());
            m.addProperty("name", medal.get("name").getAsString());
            m.add("image", medal.get("iconUrl"));
            m.addProperty("obtainCondition", medal.has("condition") ? medal.get("condition").getAsString() : "");
            m.addProperty("type", medal.get("type").getAsInt());
            m.addProperty("level", own != null && own.has("level") ? own.get("level").getAsInt() : 1);
            m.addProperty("isObtained", own == null ? 0 : 1);
            m.addProperty("obtainTime", own == null ? "" : String.valueOf(time(own, "obtainTime")));
            out.add(m);
        }
        return out;
    }

    /**
     * The dynamic medals the signed-in user earned (medal type 2; user.datamodel.MedalWall
     * .PageInfo.MedalItem), the one worn ("wornMedals": {uid, medalId, level}) marked installed.
     */
    private static JsonArray dynamicMedals(Request request) throws ApiError {
        String me = uid(request.requireUser());
        JsonObject worn = request.store.first("wornMedals", "uid", me);
        JsonArray out = new JsonArray();
        for (JsonObject own : request.store.where("userMedals", "uid", me)) {
            JsonObject medal = request.store.first("medals", "id", own.get("medalId").getAsString());
            if (medal == null || medal.get("type").getAsInt() != 2) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("medalId", medal.get("id").getAsInt());
            m.addProperty("name", medal.get("name").getAsString());
            m.add("image", medal.get("iconUrl"));
            m.addProperty("level", own.has("level") ? own.get("level").getAsInt() : 1);
            m.addProperty("installed", worn != null && worn.get("medalId").getAsString().equals(medal.get("id").getAsString()));
            out.add(m);
        }
        return out;
    }

    /** Wears (isInstalled true) one of the user's dynamic medals in place of the last, or takes it off. */
    private static Object installMedal(Request request) throws ApiError {
        String me = uid(request.requireUser());
        String medalId = String.valueOf(request.num("medalId", 0));
        boolean owned = false;
        for (JsonElement m : dynamicMedals(request)) {
            owned |= m.getAsJsonObject().get("medalId").getAsString().equals(medalId);
        }
        if (!owned) {
            throw new ApiError(ApiError.NOT_FOUND, "未获得该勋章");
        }
        if ("true".equals(request.str("isInstalled"))) {
            request.store.remove("wornMedals", "uid", me);
            JsonObject worn = new JsonObject();
            worn.addProperty("uid", me);
            worn.addProperty("medalId", Long.parseLong(medalId));
            worn.addProperty("level", request.num("level", 1));
            request.store.insert("wornMedals", worn);
        } else {
            JsonObject worn = request.store.first("wornMedals", "uid", me);
            if (worn != null && worn.get("medalId").getAsString().equals(medalId)) {
                request.store.remove("wornMedals", "uid", me);
            }
        }
        return dynamicMedals(request);
    }

    /** Shows or hides the worn dynamic medal ("medalSettings": {uid, isShowDynamicMedal}). */
    private static Object medalSetting(Request request) throws ApiError {
        String me = uid(request.requireUser());
        request.store.remove("medalSettings", "uid", me);
        JsonObject setting = new JsonObject();
        setting.addProperty("uid", me);
        setting.addProperty("isShowDynamicMedal", "true".equals(request.str("isShowDynamicMedal")));
        request.store.insert("medalSettings", setting);
        return true;
    }

    /**
     * The medal wall's pages (user.datamodel.MedalGroup, grouped by medal type): type 1 the medals
     * the user earned, any other type those still to earn.
     */
    private static Object medalGroups(Request request) throws ApiError {
        String me = uid(request.requireUser());
        boolean earnedPage = request.num("type", 0) == 1;
        java.util.Map<Integer, JsonArray> groups = new java.util.TreeMap<>();
        for (JsonObject medal : request.store.list("medals")) {
            JsonObject own = null;
            for (JsonObject o : request.store.where("userMedals", "uid", me)) {
                if (o.get("medalId").getAsString().equals(medal.get("id").getAsString())) {
                    own = o;
                }
            }
            if ((own != null) != earnedPage) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("medalId", medal.get("id").getAsInt());
            m.addProperty("name", medal.get("name").getAsString());
            m.add("image", medal.get("iconUrl"));
            m.addProperty("obtainTime", own == null ? 0 : time(own, "obtainTime"));
            m.addProperty("level", 1);
            groups.computeIfAbsent(medal.get("type").getAsInt(), t -> new JsonArray()).add(m);
        }
        JsonArray out = new JsonArray();
        groups.forEach((type, list) -> {
            JsonObject group = new JsonObject();
            group.addProperty("type", type);
            group.add("medalList", list);
            out.add(group);
        });
        return out;
    }

    /** The member notices (user.datamodel.HomeConfig): banners and notice lines from the data files. */
    private static Object notice(Request request) {
        JsonObject out = new JsonObject();
        out.add("banners", Store.array(request.store.list("memberBanners")));
        out.add("notices", Store.array(request.store.list("notices")));
        return out;
    }

    // endregion

    // region auto-reply

    private static Object autoReply(Request request) throws ApiError {
        String me = uid(request.requireUser());
        JsonObject stored = request.store.first("autoReplies", "uid", me);
        if (stored == null) {
            // The app fills in its defaults for a null payload.
            return null;
        }
        stored.remove("uid");
        stored.remove("id");
        return stored;
    }

    /** At most five questions, as the settings screen allows. */
    private static Object saveAutoReply(Request request) throws ApiError {
        String me = uid(request.requireUser());
        JsonElement faq = request.params.get("faq");
        if (faq != null && faq.isJsonArray() && faq.getAsJsonArray().size() > 5) {
            throw new ApiError(ApiError.BAD_REQUEST, "最多设置5个问题");
        }
        JsonObject config = new JsonObject();
        config.addProperty("uid", Long.parseLong(me));
        config.addProperty("status", request.params.has("status") && request.params.get("status").getAsBoolean());
        config.add("content", request.params.get("content"));
        config.add("faq", faq == null ? new JsonArray() : faq);
        request.store.remove("autoReplies", "uid", me);
        request.store.insert("autoReplies", config);
        config.remove("uid");
        return config;
    }

    // endregion

    /** The signed-in user agrees to the protocol of the given type (once). */
    private static Object agreeTypedProtocol(Request request) throws ApiError {
        String me = uid(request.requireUser());
        long type = request.num("type", -1);
        if (type < 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "协议类型有误");
        }
        if (!hasAgreed(request, me, type)) {
            JsonObject agreement = new JsonObject();
            agreement.addProperty("uid", Long.parseLong(me));
            agreement.addProperty("type", type);
            agreement.addProperty("time", System.currentTimeMillis());
            request.store.insert("typedProtocolAgreements", agreement);
        }
        return null;
    }

    /** Whether the signed-in user has agreed to the protocol of the given type. */
    private static Object typedProtocolAgreed(Request request) throws ApiError {
        return hasAgreed(request, uid(request.requireUser()), request.num("type", -1));
    }

    private static boolean hasAgreed(Request request, String me, long type) {
        for (JsonObject a : request.store.where("typedProtocolAgreements", "uid", me)) {
            if (a.get("type").getAsLong() == type) {
                return true;
            }
        }
        return false;
    }

    // region lucky draw awards

    private static final int AWARD_ENTITY = 1;
    private static final long DAY = 86_400_000L;

    /** The signed-in user's prizes, newest first, ten a page (page counts from 1). */
    private static Object myAwards(Request request) throws ApiError {
        String me = uid(request.requireUser());
        List<JsonObject> awards = request.store.where("drawAwards", "uid", me);
        awards.sort((a, b) -> Long.compare(time(b, "createTime"), time(a, "createTime")));
        int page = (int) Math.max(1, request.num("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(awards.size(), page * 10); i++) {
            JsonObject award = awards.get(i);
            JsonObject shop = request.store.first("users", "uid", award.get("craftsmanId").getAsString());
            award.addProperty("shopName", shop == null ? "" : shop.get("username").getAsString());
            award.remove("uid");
            out.add(award);
        }
        return out;
    }

    /**
     * WinnerAddressUpdateRequest: groupId is the prize, userId the chosen address (uaid). Only a
     * work won (awardType 1), unshipped, within a day of the draw, takes an address of the winner.
     */
    private static Object winnerAddress(Request request) throws ApiError {
        String me = uid(request.requireUser());
        JsonObject award = request.store.first("drawAwards", "id", String.valueOf(request.num("groupId", 0)));
        if (award == null || !award.get("uid").getAsString().equals(me)) {
            throw new ApiError(ApiError.NOT_FOUND, "奖品不存在");
        }
        if (award.get("awardType").getAsInt() != AWARD_ENTITY) {
            throw new ApiError(ApiError.BAD_REQUEST, "该奖品无需收货地址");
        }
        if (!award.has("unshipped") || !award.get("unshipped").getAsBoolean()) {
            throw new ApiError(ApiError.BAD_REQUEST, "奖品已发货，不能修改地址");
        }
        if (System.currentTimeMillis() - time(award, "createTime") > DAY) {
            throw new ApiError(ApiError.BAD_REQUEST, "已超过填写地址的时间");
        }
        JsonObject address = request.store.first("addresses", "uaid", String.valueOf(request.num("userId", 0)));
        if (address == null || !address.get("uid").getAsString().equals(me)) {
            throw new ApiError(ApiError.NOT_FOUND, "地址不存在");
        }
        JsonObject changes = new JsonObject();
        changes.add("receiverName", address.get("username"));
        changes.add("receiverMobile", address.get("mobile"));
        String area = address.has("area") && !address.get("area").isJsonNull() ? address.get("area").getAsString() : "";
        changes.addProperty("receiverAddress", area + address.get("address").getAsString());
        request.store.update("drawAwards", "id", award.get("id").getAsString(), changes);
        return new JsonObject();
    }

    // endregion

    // region shop banner and homepage live

    /** The signed-in craftsman's banner ad, with the cover of its work; empty when he has none. */
    private static Object shopBanner(Request request) throws ApiError {
        JsonObject banner = request.store.first("shopBanners", "uid", uid(request.requireUser()));
        JsonObject out = new JsonObject();
        if (banner != null) {
            out.add("bannerImg", banner.get("bannerImg"));
            out.add("itemId", banner.get("itemId"));
            JsonObject goods = request.store.first("goods", "id", banner.get("itemId").getAsString());
            JsonArray covers = goods != null && goods.has("coverPictureList") ? goods.getAsJsonArray("coverPictureList") : new JsonArray();
            out.addProperty("itemCover", covers.size() > 0 ? covers.get(0).getAsString() : "");
        }
        return out;
    }

    /** Puts the ad up (replacing the shop's earlier one): a picture, and optionally one of his works. */
    private static Object createShopBanner(Request request) throws ApiError {
        String me = uid(request.requireUser());
        String image = request.str("bannerImg");
        if (image == null || image.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请上传1张图片");
        }
        long itemId = request.num("itemId", 0);
        if (itemId > 0) {
            JsonObject goods = request.store.first("goods", "id", String.valueOf(itemId));
            if (goods == null || !goods.get("craftsmanId").getAsString().equals(me)) {
                throw new ApiError(ApiError.NOT_FOUND, "商品不存在");
            }
        }
        request.store.remove("shopBanners", "uid", me);
        JsonObject banner = new JsonObject();
        banner.addProperty("uid", Long.parseLong(me));
        banner.addProperty("bannerImg", image);
        banner.addProperty("itemId", itemId);
        banner.addProperty("time", System.currentTimeMillis());
        request.store.insert("shopBanners", banner);
        return new JsonObject();
    }

    private static Object deleteShopBanner(Request request) throws ApiError {
        if (request.store.remove("shopBanners", "uid", uid(request.requireUser())) == 0) {
            throw new ApiError(ApiError.NOT_FOUND, "广告位已下架");
        }
        return new JsonObject();
    }

    /**
     * The craftsman's room on air (status 2: started, not ended), else his next one (status 1, a
     * preview); empty when he has neither. The room is booked when the user set a reminder
     * (v4/live/book/live with its id).
     */
    private static Object shopLive(Request request) throws ApiError {
        long craftsman = request.num("craftsmanId", 0);
        long now = System.currentTimeMillis();
        JsonObject onAir = null;
        JsonObject next = null;
        for (JsonObject live : request.store.list("lives")) {
            if (!live.has("craftsman") || live.getAsJsonObject("craftsman").get("id").getAsLong() != craftsman
                    || (live.has("endTime") && time(live, "endTime") <= now)) {
                continue;
            }
            long start = time(live, "startTime");
            if (start <= now && (onAir == null || start > time(onAir, "startTime"))) {
                onAir = live;
            } else if (start > now && (next == null || start < time(next, "startTime"))) {
                next = live;
            }
        }
        JsonObject live = onAir != null ? onAir : next;
        JsonObject out = new JsonObject();
        if (live == null) {
            return out;
        }
        long id = live.get("liveId").getAsLong();
        int status = live == onAir ? 2 : 1;
        boolean booked = request.user != null
                && request.store.first("live_bookings", "key", uid(request.user) + ":" + id) != null;
        out.addProperty("liveId", id);
        out.addProperty("roomId", id);
        out.add("title", live.get("title"));
        out.add("cover", live.get("cover"));
        out.add("coverUrl", live.get("cover"));
        out.addProperty("status", status);
        out.addProperty("liveStatus", status);
        out.addProperty("startTime", time(live, "startTime"));
        out.addProperty("liveOn", status == 2);
        out.addProperty("preview", status == 1);
        out.addProperty("subscribed", booked);
        out.addProperty("booked", booked);
        out.addProperty("portrait", true);
        out.addProperty("jumpByUrl", false);
        return out;
    }

    /**
     * The craftsman's ended lives that have recordings (user.datamodel.ItemPage of LiveSummary:
     * durations in milliseconds, the recordings' "playBacks" durations being seconds), newest
     * first, ten a page; count is all of them.
     */
    private static Object shopPlaybacks(Request request) throws ApiError {
        long craftsman = request.num("craftsmanId", 0);
        long now = System.currentTimeMillis();
        List<JsonObject> ended = new ArrayList<>();
        for (JsonObject live : request.store.list("lives")) {
            if (live.has("craftsman") && live.getAsJsonObject("craftsman").get("id").getAsLong() == craftsman
                    && live.has("endTime") && time(live, "endTime") <= now
                    && live.has("playBacks") && live.getAsJsonArray("playBacks").size() > 0) {
                ended.add(live);
            }
        }
        ended.sort((a, b) -> Long.compare(time(b, "startTime"), time(a, "startTime")));
        int page = (int) Math.max(1, request.num("page", 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(ended.size(), page * 10); i++) {
            JsonObject live = ended.get(i);
            long seconds = 0;
            for (JsonElement p : live.getAsJsonArray("playBacks")) {
                seconds += time(p.getAsJsonObject(), "duration");
            }
            JsonObject item = new JsonObject();
            item.add("liveId", live.get("liveId"));
            item.add("cover", live.get("cover"));
            item.add("title", live.get("title"));
            item.addProperty("time", time(live, "startTime"));
            item.addProperty("duration", seconds * 1000);
            item.addProperty("totalDuration", seconds * 1000);
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", ended.size());
        out.add("items", items);
        return out;
    }

    // endregion

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static long targetUid(Request request) throws ApiError {
        long target = request.num("uid", 0);
        if (target <= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "缺少 uid");
        }
        return target;
    }

    /** uid from the request when it names one, otherwise the signed-in user. */
    private static String ownerUid(Request request) throws ApiError {
        long uid = request.num("uid", 0);
        return uid > 0 ? String.valueOf(uid) : uid(request.requireUser());
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records) {
        records.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return records;
    }

    /** page counts from 1; limit defaults to 20. */
    private static List<String> page(Request request, List<String> all) {
        int page = (int) Math.max(1, request.num("page", 1));
        int limit = (int) request.num("limit", DEFAULT_LIMIT);
        if (limit <= 0) {
            limit = DEFAULT_LIMIT;
        }
        int from = Math.min(all.size(), (page - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        return all.subList(from, to);
    }
}
