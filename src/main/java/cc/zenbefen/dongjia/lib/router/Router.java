/*
 * Builds one navigation per instance. Target methods set a route string or a mini program id, plus
 * extras in a Bundle. route(type, addr) instead hands a numeric target to a registered handler
 * that fills this router. Every end method goes through launch, which checks three cases in order.
 * A mini program opens first. Otherwise a handler registered for the route string is handed the
 * route's djaddr. Otherwise extras and flags are given to Router2, and the screen or web page is
 * started. The launched flag and the saved request code and callback let a handler reopen the
 * route once, with the original caller's result callback.
 */
package cc.zenbefen.dongjia.lib.router;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.lib.util.ActivityStack;
import cc.zenbefen.dongjia.share.WeChatMiniProgram;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 路由门面：一个实例即一次跳转。
 * <p>
 * The entry (getInstance/get/create/...) hands out a new Router, a target method names the screen
 * and fills its extras, and an end method (start/navigate/from/open/go/...) opens it from the given
 * activity through {@link Router2}. Web addresses open in the web page ({@link RouteUrls#WEB}).
 * Numeric targets (djtype + djaddr) go through the handlers registered in {@link RouteRegistry}: a
 * handler either names a screen on this router or acts on its own.
 */
public class Router {

    private static final String LOG_TAG = "Router";

    // Route of a screen (dj://...) or a web address.
    private String url;
    /**
     * Every target method fills this Bundle, and launch gives all of it to Router2. Putting a key
     * again replaces its value, so for keys shared by several targets, such as "uid" or "iid", the
     * last call wins.
     */
    private final Bundle extras = new Bundle();
    /**
     * addFlags ORs bits into this field and withFlags replaces it. While it stays 0, launch adds
     * no flags to the start.
     */
    private int flags;

    // WeChat mini program target.
    private String miniProgramId;
    /**
     * Passed along with the id when the mini program opens; it may be null.
     */
    private String miniProgramPath;

    // A handler is registered for the numeric type given to route().
    private boolean known;
    // Set once the screen is opened, so a handler that opened it keeps the end method from opening
    // it a second time.
    private boolean launched;
    // Result request of an end method that handed the route to a handler, for the handler's open.
    private int pendingRequestCode;
    /**
     * Taken up only by a later end method that is given no callback of its own.
     */
    private ActivityResultCallback2 pendingCallback;

    /**
     * Private, so routers come only from the static entries and each is a fresh instance. State
     * such as launched and extras is therefore never shared between two navigations.
     */
    private Router() {
    }

    /**
     * The static entries below are interchangeable and each returns a new router. A router opens a
     * screen or mini program at most once, because launched stays set after it does.
     */
    public static Router getInstance() {
        return new Router();
    }

    public static Router get() {
        return new Router();
    }

    public static Router create() {
        return new Router();
    }

    public static Router instance() {
        return new Router();
    }

    public static Router newInstance() {
        return new Router();
    }

    public static Router factory() {
        return new Router();
    }

    public static Router go() {
        return new Router();
    }

    public static Router build() {
        return new Router();
    }

    // ------------------------------------------------------------------ numeric targets

    /**
     * Looks up the handler registered for the type and lets it fill this router. An unknown type
     * leaves the router without a target, so the end methods open nothing.
     */
    public Router route(int type, String addr) {
        // Lookup by numeric type. A null handler leaves known false and the target as it was
        // (normally unset), so isEmpty and isHandled then return true.
        RouteHandler handler = RouteRegistry.INSTANCE.getHandlerById(type);
        known = handler != null;
        if (handler != null) {
            try {
                // The handler receives this same router, so any target or extras it sets here are
                // what the caller's end method later opens. Exceptions are logged rather than
                // passed to the caller.
                handler.handle(addr, this);
            } catch (Exception e) {
                // A malformed address (for example a non-numeric id) leaves the target unset.
                Log.e(LOG_TAG, "type " + type + " addr " + addr, e);
            }
        }
        return this;
    }

    /**
     * This and every following (int, String) overload up to url(int, String) only forward to
     * route, so they behave identically.
     */
    public Router navigate(int type, String addr) {
        return route(type, addr);
    }

    public Router build(int type, String addr) {
        return route(type, addr);
    }

    public Router open(int type, String addr) {
        return route(type, addr);
    }

    public Router action(int type, String addr) {
        return route(type, addr);
    }

    public Router address(int type, String addr) {
        return route(type, addr);
    }

    public Router openAddress(int type, String addr) {
        return route(type, addr);
    }

    public Router toAddress(int type, String addr) {
        return route(type, addr);
    }

    public Router buildByAddr(int type, String addr) {
        return route(type, addr);
    }

    public Router buildJump(int type, String addr) {
        return route(type, addr);
    }

    public Router jump(int type, String addr) {
        return route(type, addr);
    }

    public Router toLink(int type, String addr) {
        return route(type, addr);
    }

    public Router openLink(int type, String addr) {
        return route(type, addr);
    }

    public Router forLink(int type, String addr) {
        return route(type, addr);
    }

    public Router toTarget(int type, String addr) {
        return route(type, addr);
    }

    public Router target(int type, String addr) {
        return route(type, addr);
    }

    public Router to(int type, String addr) {
        return route(type, addr);
    }

    public Router coupon(int type, String addr) {
        return route(type, addr);
    }

    public Router createRoute(int type, String addr) {
        return route(type, addr);
    }

    public Router openRoute(int type, String addr) {
        return route(type, addr);
    }

    public Router routeByType(int type, String addr) {
        return route(type, addr);
    }

    public Router routeTyped(int type, String addr) {
        return route(type, addr);
    }

    public Router url(int type, String addr) {
        return route(type, addr);
    }

    /**
     * True when a handler is registered for the type given to route().
     */
    public boolean hasRoute() {
        return known;
    }

    public boolean isRoutable() {
        return known;
    }

    /**
     * True when nothing is left for the caller to open: the handler opened the screen itself (or
     * will open it later), or no screen was found for the target.
     */
    public boolean isHandled() {
        // Example: an unknown type leaves url and miniProgramId null, so this returns true. A
        // router with a url target returns false before any end method and true after launch sets
        // launched.
        return launched || isEmpty();
    }

    public boolean canHandle() {
        return isHandled();
    }

    /**
     * True when nothing is left to open: no screen, address or mini program was named.
     */
    public boolean isEmpty() {
        // Extras and flags alone do not count as a target.
        return url == null && miniProgramId == null;
    }

    public boolean isInvalid() {
        return isEmpty();
    }

    public boolean isUnresolved() {
        return isEmpty();
    }

    /**
     * Tells the user that this version cannot open the type.
     */
    public void handleFailure(Activity activity) {
        // No toast is shown for a null activity, or for one that is already finishing and about to
        // leave the screen.
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, "当前版本不支持该类型，请升级", Toast.LENGTH_SHORT).show();
        }
    }

    // ------------------------------------------------------------------ addresses

    private Router at(String url) {
        // Every address and screen method ends in this one setter of url. A later call overwrites
        // an earlier target but keeps the extras already put.
        this.url = url;
        return this;
    }

    /**
     * A screen route (dj://...) or a web address. A JSON route {"type", "addr"} is routed by type.
     */
    public Router build(String link) {
        // Only text whose first non-blank character is '{' is read as JSON. Anything else, null
        // included, becomes the url unchanged.
        if (link != null && link.trim().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(link);
                // optInt gives 0 for a missing "type", and optString with a null fallback gives
                // null for a missing "addr". For example {"type":5,"addr":"88"} calls route(5,
                // "88").
                return route(json.optInt("type"), json.optString("addr", null));
            } catch (JSONException e) {
                Log.e(LOG_TAG, link, e);
                // Unparsable JSON leaves the router without a target instead of treating the text
                // as an address.
                return this;
            }
        }
        return at(link);
    }

    /**
     * This and the following String overloads through with(int, String) only forward to at, so the
     * method name chosen does not change the route.
     */
    public Router url(String url) {
        return at(url);
    }

    public Router path(String url) {
        return at(url);
    }

    public Router page(String url) {
        return at(url);
    }

    public Router open(String url) {
        return at(url);
    }

    public Router openUrl(String url) {
        return at(url);
    }

    public Router toUrl(String url) {
        return at(url);
    }

    public Router forUrl(String url) {
        return at(url);
    }

    public Router toWeb(String url) {
        return at(url);
    }

    public Router buildWebPage(String url) {
        return at(url);
    }

    public Router toPage(String url) {
        return at(url);
    }

    public Router navigate(String url) {
        return at(url);
    }

    public Router route(String url) {
        return at(url);
    }

    public Router go(String url) {
        return at(url);
    }

    public Router setUrl(String url) {
        return at(url);
    }

    public Router toWorkPage(String url) {
        return at(url);
    }

    public Router crowdfunding(String url) {
        return at(url);
    }

    public Router toCrowdfunding(String url) {
        return at(url);
    }

    public Router toFinishedSession(String url) {
        return at(url);
    }

    public Router with(int id, String url) {
        return at(url);
    }

    /**
     * Address and extra data given as two strings: a JSON object of extras, or else the address
     * alone.
     */
    public Router build(String link, String params) {
        // The link is resolved first, so a JSON link has already gone through its handler before
        // the params are read. The params then add to extras.
        build(link);
        // Params that do not start with '{', null included, add nothing.
        if (params != null && params.trim().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(params);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every value is stored as text by optString, so {"count":3} puts the String
                    // "3", not an int. A key already in extras is replaced.
                    extras.putString(key, json.optString(key));
                }
            } catch (JSONException e) {
                // The JSONObject constructor throws before any key is copied, so a parse error
                // adds no extras and keeps the target set by build(link).
                Log.e(LOG_TAG, params, e);
            }
        }
        return this;
    }

    public Router route(String link, String params) {
        return build(link, params);
    }

    // ------------------------------------------------------------------ extras and flags

    public Router with(String key, Object value) {
        put(key, value);
        return this;
    }

    public Router withExtra(String key, Object value) {
        put(key, value);
        return this;
    }

    public Router withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Router putExtra(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Router addParameter(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Router withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Router addFlags(int flags) {
        // Bits are ORed in: addFlags(0x1) followed by addFlags(0x4) leaves 0x5.
        this.flags |= flags;
        return this;
    }

    public Router withFlags(int flags) {
        // Replaces every flag added so far: after addFlags(0x5), withFlags(0x2) leaves 0x2.
        this.flags = flags;
        return this;
    }

    private void put(String key, Object value) {
        // A null value is stored as a null String, so the key is present but holds nothing.
        if (value == null) {
            extras.putString(key, null);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        } else {
            // Any other object falls back to its toString text.
            extras.putString(key, value.toString());
        }
    }

    // ------------------------------------------------------------------ main page

    private Router mainTab(int tab) {
        // The tab id goes in as an int; home() sets the same route without any tabId.
        extras.putInt("tabId", tab);
        return at(RouteUrls.MAIN_INDEX);
    }

    public Router home() {
        return at(RouteUrls.MAIN_INDEX);
    }

    public Router toHome() {
        return home();
    }

    public Router buildHome() {
        return home();
    }

    public Router mainPage() {
        return home();
    }

    public Router mainRoute() {
        return home();
    }

    public Router defaultPage() {
        return home();
    }

    public Router getRouteAction() {
        return home();
    }

    public Router main(int tab) {
        return mainTab(tab);
    }

    public Router tab(int tab) {
        return mainTab(tab);
    }

    public Router page(int tab) {
        return mainTab(tab);
    }

    public Router toPage(int tab) {
        return mainTab(tab);
    }

    // ------------------------------------------------------------------ web pages named by the code

    public Router toMiniProgram(String originalId, String path) {
        // Setting an id makes launch open the mini program ahead of any url. Any url already set
        // is kept, not cleared.
        this.miniProgramId = originalId;
        this.miniProgramPath = path;
        return this;
    }

    // ------------------------------------------------------------------ user pages

    private Router userHomeOf(long uid) {
        // The long overload stores uid as a long and the String overload stores it as a String
        // under the same key, so the user page must read the type that was put.
        extras.putLong("uid", uid);
        return at(RouteUrls.USER_HOMEPAGE);
    }

    private Router userHomeOf(String uid) {
        extras.putString("uid", uid);
        return at(RouteUrls.USER_HOMEPAGE);
    }

    public Router toUserHome(long uid) {
        return userHomeOf(uid);
    }

    public Router userHome(long uid) {
        return userHomeOf(uid);
    }

    public Router userHomePage(long uid) {
        return userHomeOf(uid);
    }

    public Router userPage(long uid) {
        return userHomeOf(uid);
    }

    public Router userProfile(long uid) {
        return userHomeOf(uid);
    }

    public Router profile(long uid) {
        return userHomeOf(uid);
    }

    public Router openUserHome(long uid) {
        return userHomeOf(uid);
    }

    public Router openUserPage(long uid) {
        return userHomeOf(uid);
    }

    public Router openUserProfile(long uid) {
        return userHomeOf(uid);
    }

    public Router openUserProfile(long uid, String userName) {
        return userHomeOf(uid);
    }

    public Router toUserProfile(long uid) {
        return userHomeOf(uid);
    }

    public Router toUserPage(long uid) {
        return userHomeOf(uid);
    }

    public Router toUserPage(String uid) {
        return userHomeOf(uid);
    }

    public Router toPage(long uid) {
        return userHomeOf(uid);
    }

    public Router buildUserHome(long uid) {
        return userHomeOf(uid);
    }

    public Router buildUserHomepage(long uid) {
        return userHomeOf(uid);
    }

    public Router buildUserPage(long uid) {
        return userHomeOf(uid);
    }

    public Router hostPage(long uid) {
        return userHomeOf(uid);
    }

    public Router navigate(long uid) {
        return userHomeOf(uid);
    }

    public Router open(long uid) {
        return userHomeOf(uid);
    }

    public Router craftsHome(long uid) {
        return userHomeOf(uid);
    }

    public Router craftsman(long uid) {
        return userHomeOf(uid);
    }

    public Router craftsmanHome(long uid) {
        return userHomeOf(uid);
    }

    public Router toCraftsman(long uid) {
        return userHomeOf(uid);
    }

    public Router toCraftsmanHome(long uid) {
        return userHomeOf(uid);
    }

    public Router openCraftsman(long uid) {
        return userHomeOf(uid);
    }

    public Router shop(long uid) {
        return userHomeOf(uid);
    }

    public Router toShop(long uid) {
        return userHomeOf(uid);
    }

    public Router openShop(long uid) {
        return userHomeOf(uid);
    }

    public Router openShop(String uid) {
        return userHomeOf(uid);
    }

    /**
     * The user page opens on the signed-in user when no uid is given.
     */
    public Router openMyProfile() {
        return at(RouteUrls.USER_HOMEPAGE);
    }

    public Router toFansList(long uid, int count) {
        // The fans and follow lists use the same two keys and differ only in route.
        extras.putLong("INTENT_KEY_UID", uid);
        extras.putInt("NUM", count);
        return at(RouteUrls.USER_FANS_MANAGER);
    }

    public Router toFollowList(long uid, int count) {
        extras.putLong("INTENT_KEY_UID", uid);
        extras.putInt("NUM", count);
        return at(RouteUrls.USER_FOLLOW_MANAGER);
    }

    // ------------------------------------------------------------------ medals

    public Router myMedals() {
        // Opens the medals route with no extras; medalsOf instead targets the medals of a given
        // user.
        return at(RouteUrls.USER_MEDAL);
    }

    private Router medalsOf(long uid, String userName) {
        extras.putLong("userId", uid);
        extras.putString("userName", userName);
        return at(RouteUrls.USER_MEDAL_OTHERS);
    }

    public Router userMedals(long uid, String userName) {
        return medalsOf(uid, userName);
    }

    public Router toUserMedal(long uid, String userName) {
        return medalsOf(uid, userName);
    }

    private Router medalGallery(int medalId, int level, long uid, boolean otherView) {
        // All four values go in here. The two-argument toMedalDetail puts only medalId and level,
        // and toMedalRules puts nothing on the same gallery route.
        extras.putInt("medalId", medalId);
        extras.putInt("level", level);
        extras.putLong("userId", uid);
        extras.putBoolean("otherView", otherView);
        return at(RouteUrls.USER_MEDAL_GALLERY);
    }

    public Router toMedalDetail(int medalId, int level, long uid, boolean otherView) {
        return medalGallery(medalId, level, uid, otherView);
    }

    public Router openMedalDetail(int medalId, int level, long uid, boolean otherView) {
        return medalGallery(medalId, level, uid, otherView);
    }

    public Router toMedalDetail(int medalId, int level) {
        extras.putInt("medalId", medalId);
        extras.putInt("level", level);
        return at(RouteUrls.USER_MEDAL_GALLERY);
    }

    public Router toMedalRules() {
        return at(RouteUrls.USER_MEDAL_GALLERY);
    }

    // ------------------------------------------------------------------ chat

    private Router chatWith(long uid) {
        // The card targets put their extras first and end here, so uid and the chat route are set
        // last in each chain.
        extras.putLong("uid", uid);
        return at(RouteUrls.IM_CHAT);
    }

    public Router toChat(long uid) {
        return chatWith(uid);
    }

    public Router chat(long uid) {
        return chatWith(uid);
    }

    public Router openChat(long uid) {
        return chatWith(uid);
    }

    public Router toPrivateChat(long uid) {
        return chatWith(uid);
    }

    public Router toContact(long uid) {
        return chatWith(uid);
    }

    public Router toAdvisor(long uid) {
        return chatWith(uid);
    }

    public Router openReport(long uid) {
        return chatWith(uid);
    }

    public Router openComplain(long uid) {
        return chatWith(uid);
    }

    public Router buildComplain(long uid) {
        return chatWith(uid);
    }

    public Router route(long uid) {
        return chatWith(uid);
    }

    /**
     * Chat with an order card (card type 2) ready to send.
     */
    private Router orderCard(long uid, String title, String skuTitle, String orderId, String cover,
                             long unitPrice, int count, String orderStatus, String refundStatus) {
        // Card type 2 marks an order card. The buildOrderChat and toOrderChat overloads pass
        // skuTitle as null.
        extras.putInt("cardType", 2);
        extras.putString("orderId", orderId);
        extras.putString("cover", cover);
        extras.putString("title", title);
        extras.putInt("count", count);
        extras.putLong("unitPrice", unitPrice);
        extras.putString("orderStatus", orderStatus);
        extras.putString("refundStatus", refundStatus);
        extras.putString("skuTitle", skuTitle);
        return chatWith(uid);
    }

    public Router buildOrderChat(long uid, String title, String orderId, String cover, long unitPrice,
                                 long totalPrice, int count, String orderStatus, String refundStatus) {
        return orderCard(uid, title, null, orderId, cover, unitPrice, count, orderStatus, refundStatus);
    }

    public Router toOrderChat(long uid, String title, String orderId, String cover, long unitPrice,
                              long totalPrice, int count, String orderStatus, String refundStatus) {
        return orderCard(uid, title, null, orderId, cover, unitPrice, count, orderStatus, refundStatus);
    }

    public Router toChat(long uid, String title, String skuTitle, String orderId, String cover,
                         long unitPrice, long totalPrice, int count, String orderStatus, String refundStatus) {
        return orderCard(uid, title, skuTitle, orderId, cover, unitPrice, count, orderStatus, refundStatus);
    }

    public Router chatWithOrder(long uid, String title, String skuTitle, String orderId, String cover,
                                long unitPrice, long totalPrice, int count, String orderStatus, String refundStatus) {
        return orderCard(uid, title, skuTitle, orderId, cover, unitPrice, count, orderStatus, refundStatus);
    }

    public Router openOrderChat(long uid, String title, String skuTitle, String orderId, String cover,
                                long unitPrice, long totalPrice, int count, String orderStatus, String refundStatus) {
        return orderCard(uid, title, skuTitle, orderId, cover, unitPrice, count, orderStatus, refundStatus);
    }

    public Router openRefundDetail(long uid, String title, String skuTitle, String orderId, String cover,
                                   long unitPrice, long totalPrice, int count, String orderStatus, String refundStatus) {
        return orderCard(uid, title, skuTitle, orderId, cover, unitPrice, count, orderStatus, refundStatus);
    }

    public Router openRefundPage(long uid, String title, String skuTitle, String orderId, String cover,
                                 long unitPrice, long totalPrice, int count, String orderStatus, String refundStatus) {
        return orderCard(uid, title, skuTitle, orderId, cover, unitPrice, count, orderStatus, refundStatus);
    }

    /**
     * The order card is set up, but the chat partner is named by a user name rather than a uid.
     */
    public Router setGoodsInfo(String userName, String title, String skuTitle, String orderId, String cover,
                               long unitPrice, long totalPrice, int count, String orderStatus, String refundStatus) {
        // The card keys match orderCard's, but no uid extra is put before the chat route is set.
        extras.putInt("cardType", 2);
        extras.putString("orderId", orderId);
        extras.putString("cover", cover);
        extras.putString("title", title);
        extras.putInt("count", count);
        extras.putLong("unitPrice", unitPrice);
        extras.putString("orderStatus", orderStatus);
        extras.putString("refundStatus", refundStatus);
        extras.putString("skuTitle", skuTitle);
        return at(RouteUrls.IM_CHAT);
    }

    /**
     * Chat with a refund card (card type 3) ready to send.
     */
    private Router refundCard(long uid, String title, String cover, long refundId, long unitPrice,
                              long totalPrice, int count, String refundStatus) {
        // Card type 3 marks a refund card. Unlike the order card it carries refundId and
        // totalPrice, and has no orderId or orderStatus.
        extras.putInt("cardType", 3);
        extras.putString("cover", cover);
        extras.putString("title", title);
        extras.putLong("refundId", refundId);
        extras.putLong("unitPrice", unitPrice);
        extras.putLong("totalPrice", totalPrice);
        extras.putInt("count", count);
        extras.putString("refundStatus", refundStatus);
        return chatWith(uid);
    }

    public Router toChat(long uid, String title, String cover, long refundId, long unitPrice,
                         long totalPrice, int count, String refundStatus) {
        return refundCard(uid, title, cover, refundId, unitPrice, totalPrice, count, refundStatus);
    }

    public Router chat(long uid, String title, String cover, long refundId, long unitPrice,
                       long totalPrice, int count, String refundStatus) {
        return refundCard(uid, title, cover, refundId, unitPrice, totalPrice, count, refundStatus);
    }

    public Router refundChat(long uid, String title, String cover, long refundId, long unitPrice,
                             long totalPrice, int count, String refundStatus) {
        return refundCard(uid, title, cover, refundId, unitPrice, totalPrice, count, refundStatus);
    }

    public Router toRefundChat(long uid, String title, String cover, long refundId, long unitPrice,
                               long totalPrice, int count, String refundStatus) {
        return refundCard(uid, title, cover, refundId, unitPrice, totalPrice, count, refundStatus);
    }

    /**
     * Picks seller coupons to send in a chat; the picked coupons come back as the "result" extra.
     */
    public Router toCouponPicker() {
        return at(RouteUrls.COUPON_CHOOSE_SELLER_CHAT);
    }

    public Router promotionPicker() {
        return at(RouteUrls.COUPON_CHOOSE_SELLER_CHAT);
    }

    public Router groupSendHistory() {
        return at(RouteUrls.USER_GROUP_SEND_HISTORY);
    }

    public Router groupSendDone() {
        return at(RouteUrls.USER_GROUP_SEND_HISTORY);
    }

    // ------------------------------------------------------------------ goods and auction items

    private Router goodsOf(long iid) {
        // The id is stored as text, so 42 becomes "42". Auction detail stores iid as a long, and
        // each detail screen reads its own type.
        extras.putString("iid", String.valueOf(iid));
        return at(RouteUrls.GOODS_DETAIL);
    }

    public Router toGoodsDetail(long iid) {
        return goodsOf(iid);
    }

    public Router toGoodsDetail(String iid) {
        extras.putString("iid", iid);
        return at(RouteUrls.GOODS_DETAIL);
    }

    public Router goodsDetail(long iid) {
        return goodsOf(iid);
    }

    public Router openGoodsDetail(long iid) {
        return goodsOf(iid);
    }

    public Router buildGoodsDetail(long iid) {
        return goodsOf(iid);
    }

    public Router goods(long iid) {
        return goodsOf(iid);
    }

    public Router goods(long resourceId, long sortSaleId, int type) {
        return goodsOf(resourceId);
    }

    public Router toItemDetail(long iid) {
        return goodsOf(iid);
    }

    public Router itemDetail(long iid) {
        return goodsOf(iid);
    }

    public Router openItemDetail(long iid) {
        return goodsOf(iid);
    }

    public Router openItem(long iid) {
        return goodsOf(iid);
    }

    public Router forItem(long iid) {
        return goodsOf(iid);
    }

    public Router item(long iid) {
        return goodsOf(iid);
    }

    public Router toProductDetail(long iid) {
        return goodsOf(iid);
    }

    public Router recommendGoods(long iid) {
        return goodsOf(iid);
    }

    public Router toWorkDetail(long iid) {
        return goodsOf(iid);
    }

    public Router toPurchaseDetail(long iid) {
        return goodsOf(iid);
    }

    public Router toCouponUse(long iid) {
        return goodsOf(iid);
    }

    private Router auctionOf(long iid) {
        // Stored as a long, unlike the text iid that goodsOf puts.
        extras.putLong("iid", iid);
        return at(RouteUrls.AUCTION_DETAIL);
    }

    public Router toAuctionDetail(long iid) {
        return auctionOf(iid);
    }

    /**
     * The detail page scrolls to its recommendations when toRecommend is set.
     */
    public Router toAuctionDetail(long iid, boolean toRecommend) {
        // The flag goes in before auctionOf, so both extras reach the same detail route.
        extras.putBoolean("key_to_recommend", toRecommend);
        return auctionOf(iid);
    }

    public Router toItemRecommend(long iid, boolean toRecommend) {
        return toAuctionDetail(iid, toRecommend);
    }

    public Router auctionDetail(long iid) {
        return auctionOf(iid);
    }

    public Router openAuctionDetail(long iid) {
        return auctionOf(iid);
    }

    public Router openAuction(long iid) {
        return auctionOf(iid);
    }

    public Router routeItem(long iid) {
        return auctionOf(iid);
    }

    public Router auction(long iid) {
        return auctionOf(iid);
    }

    public Router toAuction(long iid) {
        return auctionOf(iid);
    }

    public Router toBuyNow(long iid, long skuId, int quantity) {
        // Buy now skips the detail page and opens the order page with the item, sku and quantity
        // already set.
        extras.putLong("iid", iid);
        extras.putLong("skuId", skuId);
        extras.putInt("quantity", quantity);
        return at(RouteUrls.TRADE_ORDER);
    }

    public Router toCart() {
        return at(RouteUrls.TRADE_SHOPCART);
    }

    public Router toCategory(long categoryId) {
        // Upper-case CATEGORY_ID is read by the classification route; the category goods list
        // below uses categoryId instead.
        extras.putLong("CATEGORY_ID", categoryId);
        return at(RouteUrls.SEARCH_CLASSIFICATION);
    }

    private Router categorySearch(String searchKey, String title, long categoryId) {
        // A null search key is left out entirely rather than stored as null, so the list sees no
        // key. title is always put, even when null.
        if (searchKey != null) {
            extras.putString("SEARCH_KEY", searchKey);
        }
        extras.putString("title", title);
        extras.putLong("categoryId", categoryId);
        return at(RouteUrls.TRADE_GOODS_CATEGORY_NEW);
    }

    /**
     * Goods of the tapped sub-category: the search key (when given), the title and the
     * sub-category id reach the list; the parent id and the two tab indexes are not read there.
     */
    public Router routeToCategory(String searchKey, String title, int categoryId, long subCategoryId,
                                  int firstTab, int secondTab) {
        return categorySearch(searchKey, title, subCategoryId);
    }

    public Router route(String searchKey, String title, int categoryId, long subCategoryId,
                        int firstTab, int secondTab) {
        return categorySearch(searchKey, title, subCategoryId);
    }

    private Router addOn(long couponRecordId, long summation, long amount, long margin) {
        // All four amounts go in as longs; toAddOnItems fills only coupon_record_id and margin for
        // the same route.
        extras.putLong("coupon_record_id", couponRecordId);
        extras.putLong("summation", summation);
        extras.putLong("amount", amount);
        extras.putLong("margin", margin);
        return at(RouteUrls.TRADE_ADDON);
    }

    public Router createRoute(long couponRecordId, long summation, long amount, long margin) {
        return addOn(couponRecordId, summation, amount, margin);
    }

    public Router toAddOnItems(long couponRecordId, long margin, int couponType, int source) {
        extras.putLong("coupon_record_id", couponRecordId);
        extras.putLong("margin", margin);
        return at(RouteUrls.TRADE_ADDON);
    }

    /**
     * After a goods publish or edit, the goods manager opens on its on-sale tab.
     */
    private Router goodsManager() {
        // Index 0 selects the first tab of the goods manager.
        extras.putInt("index", 0);
        return at(RouteUrls.GOODS_MANAGER);
    }

    public Router toPublishGoods(long timestamp, int flag) {
        return goodsManager();
    }

    public Router toEditGoods(long timestamp, int flag) {
        return goodsManager();
    }

    public Router navigate(long timestamp, int flag) {
        return goodsManager();
    }

    public Router navigateWithTimeFlag(long timestamp, int flag) {
        return goodsManager();
    }

    public Router toPublishAuction(boolean edit) {
        return at(RouteUrls.PUBLISH_AUCTION);
    }

    // ------------------------------------------------------------------ previews

    /**
     * Pictures and videos, each given as a map of its fields ("cover", "videoUrl", ...).
     */
    private Router mixMedia(ArrayList<HashMap<String, String>> list, int index) {
        // Put as one Serializable value, which ArrayList of HashMap allows. The index is not
        // checked against the list size.
        extras.putSerializable("media_info_list_map", list);
        extras.putInt("media_info_list_index", index);
        return at(RouteUrls.PREVIEW_MIX_MEDIA);
    }

    /**
     * Pictures given by address, each shown as the cover of one entry.
     */
    private Router pictures(List<String> urls, int index) {
        // A null list of addresses gives an empty preview. Each address becomes a one-entry map
        // keyed "cover", so ["a","b"] with index 1 yields two maps and opens on the second.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        if (urls != null) {
            for (String u : urls) {
                HashMap<String, String> map = new HashMap<>();
                map.put("cover", u);
                list.add(map);
            }
        }
        return mixMedia(list, index);
    }

    private Router pictures(int index, String[] urls) {
        // The argument order here is the reverse of the List overload; Arrays.asList wraps the
        // array for it.
        return pictures(urls == null ? null : Arrays.asList(urls), index);
    }

    public Router buildImagePreview(ArrayList<HashMap<String, String>> list, int index) {
        return mixMedia(list, index);
    }

    public Router buildImagePreview(int index, String[] urls) {
        return pictures(index, urls);
    }

    public Router imagePreview(ArrayList<HashMap<String, String>> list, int index) {
        return mixMedia(list, index);
    }

    public Router imageViewer(ArrayList<HashMap<String, String>> list, int index) {
        return mixMedia(list, index);
    }

    public Router images(int index, List<String> urls) {
        return pictures(urls, index);
    }

    public Router openImagePreview(ArrayList<HashMap<String, String>> list, int index) {
        return mixMedia(list, index);
    }

    public Router openImagePreview(String url) {
        // A single address becomes a one-entry list opened at index 0.
        return pictures(Collections.singletonList(url), 0);
    }

    public Router previewImages(ArrayList<HashMap<String, String>> list, int index) {
        return mixMedia(list, index);
    }

    public Router withList(ArrayList<HashMap<String, String>> list, int index) {
        return mixMedia(list, index);
    }

    public Router toImagePreview(int index, String[] urls) {
        return pictures(index, urls);
    }

    public Router openImageBrowser(int index, String[] urls) {
        return pictures(index, urls);
    }

    public Router routeIndexed(int index, String[] urls) {
        return pictures(index, urls);
    }

    public Router preview(ArrayList<HashMap<String, String>> list, int index) {
        return mixMedia(list, index);
    }

    public Router openMediaPreview(ArrayList<HashMap<String, String>> list, int index) {
        return mixMedia(list, index);
    }

    public Router openGoodsPage(ArrayList<HashMap<String, String>> list, int index) {
        return mixMedia(list, index);
    }

    public Router withVideoList(ArrayList<HashMap<String, String>> list, int index) {
        return mixMedia(list, index);
    }

    // ------------------------------------------------------------------ lives and auction sessions

    private Router liveOf(long lid) {
        extras.putLong("lid", lid);
        return at(RouteUrls.LIVE_SCENE);
    }

    public Router live(long lid) {
        return liveOf(lid);
    }

    public Router liveRoom(long lid) {
        return liveOf(lid);
    }

    public Router previewLive(long lid) {
        return liveOf(lid);
    }

    public Router liveCountdown(long lid) {
        return liveOf(lid);
    }

    public Router openLive(long lid) {
        return liveOf(lid);
    }

    public Router openLive(long lid, String liveUrl) {
        return liveOf(lid);
    }

    public Router openLiveRoom(long lid) {
        return liveOf(lid);
    }

    public Router routeLiveRoom(long lid) {
        return liveOf(lid);
    }

    public Router toLiveDetail(long lid) {
        return liveOf(lid);
    }

    public Router toLiveRoom(long lid) {
        return liveOf(lid);
    }

    public Router build(long lid) {
        return liveOf(lid);
    }

    /**
     * The bag (goods list) opens with the room when type is 1.
     */
    public Router toLiveItem(long lid, long itemId, int type) {
        // Type 1 puts showBag true and any other type puts false, so the key is always present.
        extras.putBoolean("showBag", type == 1);
        return liveOf(lid);
    }

    /**
     * An auction session in the live room; canScroll lets the viewer swipe to the next room.
     */
    public Router toLiveRoom(long asid, boolean canScroll) {
        // This overload names the live scene by asid and a scroll flag rather than by lid, so the
        // scene receives different keys for the same route.
        extras.putLong("asid", asid);
        extras.putBoolean("canScroll", canScroll);
        return at(RouteUrls.LIVE_SCENE);
    }

    public Router toLiveScene(long asid) {
        // Like the two-argument toLiveRoom, but without canScroll, so the scene gets no scroll
        // key.
        extras.putLong("asid", asid);
        return at(RouteUrls.LIVE_SCENE);
    }

    public Router toLiveRoom() {
        // The no-argument overload opens the full live list instead of a single room.
        return at(RouteUrls.LIVE_LIST_ALL);
    }

    public Router toAuctionList() {
        return at(RouteUrls.TRADE_LIVE_AUCTION_LIST);
    }

    /**
     * An auction session: the session page shows its preview or its live room.
     */
    private Router sessionOf(long asid) {
        extras.putLong("asid", asid);
        return at(RouteUrls.AUCTION_SCENE);
    }

    public Router toAuctionScene(long asid) {
        return sessionOf(asid);
    }

    public Router toAuctionSession(long asid) {
        return sessionOf(asid);
    }

    public Router auctionSession(long asid) {
        return sessionOf(asid);
    }

    public Router session(long asid) {
        return sessionOf(asid);
    }

    public Router toSession(long asid) {
        return sessionOf(asid);
    }

    public Router toSessionDetail(long asid) {
        return sessionOf(asid);
    }

    public Router toLiveSession(long asid) {
        return sessionOf(asid);
    }

    public Router openPreview(long asid) {
        return sessionOf(asid);
    }

    public Router openLiveReplay(long sessionId) {
        // The session id is turned into text before it is put.
        extras.putString("sessionId", String.valueOf(sessionId));
        return at(RouteUrls.AUCTION_LIVE_PLAYBACK);
    }

    /**
     * The auction deposit page: the item, the amounts already paid, still to pay and left on
     * credit, and the supplementary agreement with its address.
     */
    private Router depositPay(long itemId, long alreadyPaid, long needPay, long remain, String agreement,
                              String agreementUrl) {
        extras.putLong("itemId", itemId);
        extras.putLong("alreadyPaidAmount", alreadyPaid);
        extras.putLong("needPayAmount", needPay);
        extras.putLong("remainAmount", remain);
        extras.putString("depositSupAgreement", agreement);
        extras.putString("depositSupAgreementUrl", agreementUrl);
        return at(RouteUrls.AUCTION_DEPOSIT);
    }

    public Router securityDeposit(long itemId, long alreadyPaid, long needPay, long remain, String agreement,
                                  String agreementUrl) {
        return depositPay(itemId, alreadyPaid, needPay, remain, agreement, agreementUrl);
    }

    public Router toDepositPay(long itemId, long sceneId, long orderId, long amount, String agreement,
                               String agreementUrl) {
        // Only amount is carried over, as the amount still to pay, and the paid and remaining
        // amounts go in as 0. For example amount 500 gives alreadyPaidAmount 0, needPayAmount 500
        // and remainAmount 0.
        return depositPay(itemId, 0, amount, 0, agreement, agreementUrl);
    }

    /**
     * The auctions tab of my auctions, for example the pay-waiting tab.
     */
    public Router buildAuctionPay(int index) {
        // The index goes in unchecked as the tab to open in my auctions.
        extras.putInt("index", index);
        return at(RouteUrls.TRADE_MY_AUCTION);
    }

    // ------------------------------------------------------------------ community

    private Router postOf(String route, long postId, boolean scrollToComment) {
        // Posts and albums use the dynamic detail route and articles use their own; all carry
        // postId and the scroll flag, and openPostDetail passes false.
        extras.putLong("postId", postId);
        extras.putBoolean("scrollToComment", scrollToComment);
        return at(route);
    }

    public Router toPostDetail(long postId, boolean scrollToComment) {
        return postOf(RouteUrls.COMMUNITY_DYNAMIC_DETAIL, postId, scrollToComment);
    }

    public Router toAlbumDetail(long postId, boolean scrollToComment) {
        return postOf(RouteUrls.COMMUNITY_DYNAMIC_DETAIL, postId, scrollToComment);
    }

    public Router toArticleDetail(long postId, boolean scrollToComment) {
        return postOf(RouteUrls.COMMUNITY_ARTICLE_DETAIL, postId, scrollToComment);
    }

    public Router openPostDetail(long postId) {
        return postOf(RouteUrls.COMMUNITY_DYNAMIC_DETAIL, postId, false);
    }

    public Router toTopicDetail(long groupId) {
        return topic(groupId);
    }

    public Router topic(long groupId) {
        extras.putLong("groupId", groupId);
        return at(RouteUrls.SHEQU_GROUP_DETAIL);
    }

    public Router toTopicList() {
        return at(RouteUrls.SHEQU_TOPIC_SQUARE);
    }

    public Router toCourseDetail(long coursesId) {
        extras.putLong("coursesId", coursesId);
        return at(RouteUrls.SHEQU_COURSES);
    }

    public Router toCourseList() {
        return at(RouteUrls.SHEQU_PAID_COURSES);
    }

    public Router openActivityDetail(long activityId, int sourceType) {
        // The activity id goes under the generic key "id", the same key depositDetail uses on a
        // different route.
        extras.putLong("id", activityId);
        return at(RouteUrls.SHEQU_ACTIVITY_DETAIL);
    }

    // ------------------------------------------------------------------ search

    private Router searchPage(String route, String text, int firstTab, int secondTab) {
        // The input and result pages share these three keys; openTab puts only firstTabIndex and
        // leaves the text and second tab absent.
        extras.putString("text", text);
        extras.putInt("firstTabIndex", firstTab);
        extras.putInt("secondTabIndex", secondTab);
        return at(route);
    }

    public Router search(String text, int firstTab, int secondTab) {
        return searchPage(RouteUrls.SEARCH_INPUT_NEW, text, firstTab, secondTab);
    }

    public Router forSearchInput(String text, int firstTab, int secondTab) {
        return searchPage(RouteUrls.SEARCH_INPUT_NEW, text, firstTab, secondTab);
    }

    public Router forSearchResult(String text, int firstTab, int secondTab) {
        return searchPage(RouteUrls.SEARCH_RESULT_NEW, text, firstTab, secondTab);
    }

    public Router openTab(int firstTab) {
        extras.putInt("firstTabIndex", firstTab);
        return at(RouteUrls.SEARCH_INPUT_NEW);
    }

    // ------------------------------------------------------------------ orders and payment

    private Router buyerOrder(String orderId) {
        // The buyer order route gets "oid" as text; the long overloads convert with
        // String.valueOf, so 1001 becomes "1001".
        extras.putString("oid", orderId);
        return at(RouteUrls.TRADE_ORDER_DETAIL);
    }

    public Router orderDetail(String orderId) {
        return buyerOrder(orderId);
    }

    public Router orderDetail(long orderId) {
        return buyerOrder(String.valueOf(orderId));
    }

    public Router toOrderDetail(String orderId) {
        return buyerOrder(orderId);
    }

    public Router toOrderDetail(long orderId) {
        return buyerOrder(String.valueOf(orderId));
    }

    public Router orderPage(String orderId) {
        return buyerOrder(orderId);
    }

    public Router orderPageRoute(String orderId) {
        return buyerOrder(orderId);
    }

    public Router forOrder(String orderId) {
        return buyerOrder(orderId);
    }

    public Router detailRoute(String orderId) {
        return buyerOrder(orderId);
    }

    public Router target(String orderId) {
        return buyerOrder(orderId);
    }

    public Router openOrderDetail(int originType, String orderId) {
        // This route uses "orderId" plus an origin type instead of "oid".
        extras.putInt("originType", originType);
        extras.putString("orderId", orderId);
        return at(RouteUrls.ORDER_DETAIL);
    }

    public Router setOrderId(String orderId) {
        // The seller order detail shares the "oid" key with the buyer route but opens the seller
        // screen.
        extras.putString("oid", orderId);
        return at(RouteUrls.ORDER_DETAIL_SELLER);
    }

    private Router buyerOrders(int tab) {
        // destTab names the tab of the buyer order list; order() and toOrderList() open the same
        // list with no tab extra.
        extras.putInt("destTab", tab);
        return at(RouteUrls.TRADE_ORDER_LIST_BUYER);
    }

    public Router orderTab(int tab) {
        return buyerOrders(tab);
    }

    public Router buildOrderList(int tab) {
        return buyerOrders(tab);
    }

    public Router setRequestCode(int tab) {
        return buyerOrders(tab);
    }

    public Router order() {
        return at(RouteUrls.TRADE_ORDER_LIST_BUYER);
    }

    public Router toOrderList() {
        return at(RouteUrls.TRADE_ORDER_LIST_BUYER);
    }

    /**
     * The seller's orders of one buyer.
     */
    public Router toOrderList(long buyerId, String searchText) {
        extras.putLong("buyerId", buyerId);
        extras.putString("searchText", searchText);
        return at(RouteUrls.ORDER_SELLER_SEARCH);
    }

    private Router postalOf(String orderId, String logisticsNo) {
        extras.putString("oid", orderId);
        // A null logistics number is left out, so the shipment page sees no key. The two-argument
        // public overloads take the logistics number first and the order id second, the reverse of
        // this method.
        if (logisticsNo != null) {
            extras.putString("logistics_no", logisticsNo);
        }
        return at(RouteUrls.TRADE_SHIPMENT_DETAIL);
    }

    public Router logistics(String orderId) {
        return postalOf(orderId, null);
    }

    public Router openPostal(String orderId) {
        return postalOf(orderId, null);
    }

    public Router logistics(String logisticsNo, String orderId) {
        return postalOf(orderId, logisticsNo);
    }

    public Router toLogistics(String logisticsNo, String orderId) {
        return postalOf(orderId, logisticsNo);
    }

    /**
     * Step-pay detail uses upper-case BALANCE_ID, the same key the pay result route uses.
     */
    public Router toBalanceDetail(String balanceId) {
        extras.putString("BALANCE_ID", balanceId);
        return at(RouteUrls.PAY_STEPPAY_DETAIL);
    }

    private Router payResult(String balanceId, String orderId, boolean step) {
        // "STEP" receives the multiPay argument of the two public overloads.
        extras.putString("BALANCE_ID", balanceId);
        extras.putString("order_id", orderId);
        extras.putBoolean("STEP", step);
        return at(RouteUrls.PAY_RESULT_SUCCESS);
    }

    public Router paySuccess(String balanceId, String orderId, boolean multiPay) {
        return payResult(balanceId, orderId, multiPay);
    }

    public Router toPayResult(String balanceId, String orderId, boolean multiPay) {
        return payResult(balanceId, orderId, multiPay);
    }

    public Router buildStepPay(String balanceId, Serializable payChannel, boolean backOnly) {
        // This route uses lower-case "balanceId", unlike the "BALANCE_ID" of the pay result and
        // step-pay detail routes. payChannel is put as given, null included.
        extras.putString("balanceId", balanceId);
        extras.putSerializable("pay_channel", payChannel);
        extras.putBoolean("backOnly", backOnly);
        return at(RouteUrls.PAY_MULTI);
    }

    public Router openPath(String couponProductId) {
        // Long.parseLong throws NumberFormatException for null or non-numeric text, so "12a" is
        // logged and leaves couponProductId out, while the coupon order route is still set.
        try {
            extras.putLong("couponProductId", Long.parseLong(couponProductId));
        } catch (NumberFormatException e) {
            Log.e(LOG_TAG, couponProductId, e);
        }
        return at(RouteUrls.TRADE_ORDER_CREATE_COUPON);
    }

    // ------------------------------------------------------------------ refunds

    private Router refundOf(long refundId) {
        extras.putLong("refund_id", refundId);
        return at(RouteUrls.REFUND_DETAILS);
    }

    public Router refundDetail(long refundId) {
        return refundOf(refundId);
    }

    public Router toRefundDetail(long refundId) {
        return refundOf(refundId);
    }

    public Router refundList() {
        // The no-argument refundList opens the buyer's refunds, while the no-argument toRefundList
        // opens the seller's.
        return at(RouteUrls.REFUND_MANAGER_LIST_BUYER);
    }

    public Router toRefundList() {
        return at(RouteUrls.REFUND_MANAGER_LIST_SELLER);
    }

    /**
     * The seller's refunds of one buyer.
     */
    public Router toRefundList(long buyerId, String searchText) {
        extras.putLong("buyerId", buyerId);
        extras.putString("searchText", searchText);
        return at(RouteUrls.REFUND_LIST_SEARCH_SELLER);
    }

    private Router customerEdit(long refundId, long maxMoney, long freightRefundAmount) {
        // rid, max_money and freightRefundAmount all go in as longs; both public aliases forward
        // their arguments unchanged.
        extras.putLong("rid", refundId);
        extras.putLong("max_money", maxMoney);
        extras.putLong("freightRefundAmount", freightRefundAmount);
        return at(RouteUrls.TRADE_ORDER_REFUND_CUSTOMER_EDIT);
    }

    public Router afterSale(long refundId, long maxMoney, long freightRefundAmount) {
        return customerEdit(refundId, maxMoney, freightRefundAmount);
    }

    public Router afterSaleApply(long refundId, long maxMoney, long freightRefundAmount) {
        return customerEdit(refundId, maxMoney, freightRefundAmount);
    }

    public Router customerService(long customerId) {
        extras.putLong("customerId", customerId);
        return at(RouteUrls.TRADE_ORDER_REFUND_CUSTOMER_RESULT);
    }

    // ------------------------------------------------------------------ money, bank cards, deposit

    public Router toWithdraw() {
        return at(RouteUrls.WITHDRAW);
    }

    public Router withdrawRecord() {
        return at(RouteUrls.WITHDRAW_RECORD);
    }

    public Router depositDetail(long id) {
        extras.putLong("id", id);
        return at(RouteUrls.DEPOSIT_DETAIL);
    }

    public Router payDeposit() {
        return at(RouteUrls.WITHDRAW);
    }

    private Router bindCard(String bankId) {
        // All three public bank card methods end here and open the add-card route with the bank
        // id.
        extras.putString("bankId", bankId);
        return at(RouteUrls.BANK_CARD_ADD);
    }

    public Router bindBankCard(String bankId) {
        return bindCard(bankId);
    }

    public Router toBindCard(String bankId) {
        return bindCard(bankId);
    }

    public Router toBankCardDetail(String bankId) {
        return bindCard(bankId);
    }

    public Router selectBankCard(String bankCardId) {
        extras.putString("bankCardId", bankCardId);
        return at(RouteUrls.BANK_CARD_CHOOSE);
    }

    /**
     * The craftsman deposit protocol, to read (displayOnly) or to sign; signing returns RESULT_OK.
     */
    public Router openProtocol(boolean displayOnly) {
        extras.putBoolean("displayOnly", displayOnly);
        return at(RouteUrls.DEPOSIT_PROTOCOL);
    }

    public Router requireLogin(boolean displayOnly) {
        // Forwards to openProtocol with the same flag, so it sets the deposit protocol route.
        return openProtocol(displayOnly);
    }

    // ------------------------------------------------------------------ customization

    public Router customOrder(long customizationId) {
        extras.putLong("customizationId", customizationId);
        // The seller and buyer process pages share the customizationId key and differ only in
        // route.
        return at(RouteUrls.CUSTOM_SELLER_PROCESS);
    }

    public Router toCustomization(long customizationId) {
        extras.putLong("customizationId", customizationId);
        return at(RouteUrls.CUSTOM_BUYER_PROCESS);
    }

    // ------------------------------------------------------------------ settings and account

    public Router settingPage() {
        return at(RouteUrls.USER_SETTING);
    }

    public Router settings() {
        return at(RouteUrls.USER_SETTING);
    }

    public Router toAddressList() {
        return at(RouteUrls.USER_ADDRESS_CHOOSE);
    }

    /**
     * Live settings; the offer animation switch comes back in the result.
     */
    public Router withParams(boolean offerAnimationEnable) {
        extras.putBoolean("offerAnimationEnable", offerAnimationEnable);
        return at(RouteUrls.LIVE_SETTING);
    }

    /**
     * Used with {@link #bindTo(Activity)}.
     */
    public Router requireLogin() {
        // Returns the router unchanged; no target, extra or flag is set.
        return this;
    }

    /**
     * Opens the login flow from the activity unless a user is signed in.
     */
    public void bindTo(Activity activity) {
        // The callback passed is empty, and this router's own target is not opened here.
        LoginGuard.create(activity).requireLogin(() -> {
        });
    }

    // ------------------------------------------------------------------ opening

    /**
     * Resolves the activity to start from: the context itself, the activity it wraps, or the
     * activity on top of the stack.
     */
    private static Activity activityOf(Context context) {
        // Walks base contexts until an Activity is found. An application context, a wrapper chain
        // with no activity, or a null context falls back to the top of ActivityStack, and launch
        // treats a null result as nothing to open.
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return ActivityStack.getInstance().getTopActivity();
    }

    private static boolean isWebUrl(String url) {
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    private void launch(Context context, int requestCode, ActivityResultCallback2 callback) {
        // A router that has already opened a screen or mini program returns at once, so a second
        // end method, or a handler calling one after it opened the screen, opens nothing more.
        if (launched) {
            return;
        }
        // A caller that passes its own callback keeps it. Only a call without a callback takes the
        // request code and callback saved when the route went to a handler.
        if (callback == null && pendingCallback != null) {
            requestCode = pendingRequestCode;
            callback = pendingCallback;
        }
        // A mini program wins over any url on the same router, and is marked launched before it
        // opens.
        if (miniProgramId != null) {
            launched = true;
            WeChatMiniProgram.launchMiniProgram(miniProgramId, miniProgramPath);
            return;
        }
        // No target means nothing to open, for example after an unknown route type or a handler
        // that set no target.
        if (url == null) {
            return;
        }
        Activity activity = activityOf(context);
        // Without an activity, the router stays unlaunched, so a later end method can still open
        // it.
        if (activity == null) {
            return;
        }
        // A route string registered as a handler (not a screen) is handed the address carried in
        // its "djaddr" parameter.
        Uri uri = Uri.parse(url);
        RouteHandler handler = RouteRegistry.INSTANCE.getHandler(uri.getScheme() + "://" + uri.getAuthority() + uri.getPath());
        if (handler != null) {
            // The handler names the screen on this router again (now or later) and opens it.
            String addr = uri.getQueryParameter("djaddr");
            // url is cleared first, so if the handler sets no new target the router reads as
            // empty, and repeating the end method opens nothing.
            url = null;
            // The caller's request is saved so that the handler's own end method, called without a
            // callback, still reports to this caller.
            pendingRequestCode = requestCode;
            pendingCallback = callback;
            try {
                handler.handle(addr, this);
            } catch (Exception e) {
                // A malformed address (for example a non-numeric id) leaves the target unset.
                Log.e(LOG_TAG, "addr " + addr, e);
            }
            // launched stays false on this path, so the handler's own end method is not stopped at
            // the first check.
            return;
        }

        // Router2 is created for the resolved activity and given every extra collected on this
        // router.
        Router2 router = Router2.from(activity).putAll(extras);
        // Flags go to Router2 only when at least one bit is set.
        if (flags != 0) {
            router.addFlags(flags);
        }
        String path = url;
        // A web address travels in the "URL" extra and the route switches to the web page; a
        // screen route is passed unchanged.
        if (isWebUrl(url)) {
            router.putString("URL", url);
            path = RouteUrls.WEB;
        }
        // Set before starting, so every later end method on this router returns at the first
        // check.
        launched = true;
        // A non-null callback selects the for-result start with its request code. Otherwise the
        // plain start is used, and requestCode plays no part.
        if (callback != null) {
            router.goForResult(path, requestCode, callback);
        } else {
            router.go(path);
        }
    }

    public void start(Context context) {
        // The plain end methods below all pass request code 0 and no callback, so they pick up a
        // callback saved by an earlier hand-off to a handler.
        launch(context, 0, null);
    }

    public void navigate(Context context) {
        launch(context, 0, null);
    }

    public void navigation(Context context) {
        launch(context, 0, null);
    }

    public void open(Context context) {
        launch(context, 0, null);
    }

    public void from(Context context) {
        launch(context, 0, null);
    }

    public void go(Context context) {
        launch(context, 0, null);
    }

    public void launch(Context context) {
        launch(context, 0, null);
    }

    public void target(Activity activity) {
        launch(activity, 0, null);
    }

    public void with(Activity activity) {
        launch(activity, 0, null);
    }

    public void startForResult(Context context, int requestCode, ActivityResultCallback2 callback) {
        // The for-result end methods below pass the caller's request code and callback straight to
        // launch.
        launch(context, requestCode, callback);
    }

    public void navigateForResult(Context context, int requestCode, ActivityResultCallback2 callback) {
        launch(context, requestCode, callback);
    }

    public void goForResult(Context context, int requestCode, ActivityResultCallback2 callback) {
        launch(context, requestCode, callback);
    }

    public void openForResult(Context context, int requestCode, ActivityResultCallback2 callback) {
        launch(context, requestCode, callback);
    }

    public void routeForResult(Context context, int requestCode, ActivityResultCallback2 callback) {
        launch(context, requestCode, callback);
    }

    public void from(Context context, int requestCode, ActivityResultCallback2 callback) {
        launch(context, requestCode, callback);
    }

    public void navigate(Context context, int requestCode, ActivityResultCallback2 callback) {
        launch(context, requestCode, callback);
    }
}
