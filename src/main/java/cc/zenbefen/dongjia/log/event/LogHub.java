/*
 * Sends every log of these screens through the page id of rose.EventTracker. A page helper sets
 * that id and sends a view; every other event, click or trigger goes out under whatever id was set
 * last, here or by the other page loggers. Nested classes group the calls by screen, and each
 * exposes a shared instance or static methods. Several keep an id, keyword or start time in a
 * field that a setter or start call must fill before the send that reads it. Those fields keep
 * their last value until overwritten, so a send with no setter call reuses the previous value, or
 * null.
 */
package cc.zenbefen.dongjia.log.event;

import android.content.Context;

/**
 * Page and event logs of the older screens, grouped by screen. Every log goes out through
 * EventTracker: entering a page sets the page id, and each action is one event on that page.
 */
public class LogHub {

    /**
     * Written out in full because, inside LogHub, the simple name EventTracker means the nested
     * LogHub.EventTracker class, not the tracker in the rose package.
     */
    private static cc.zenbefen.dongjia.rose.EventTracker newEvent() {
        return cc.zenbefen.dongjia.rose.EventTracker.create();
    }

    /**
     * Changes the page id that later events from any class are sent under until the next call,
     * including the null that PageLogger.prepare sets.
     */
    private static void setPage(String pageId) {
        cc.zenbefen.dongjia.rose.EventTracker.setPageId(pageId);
    }

    /**
     * The order matters: the id is changed first, so the view event goes out under the page being
     * entered, not the one being left.
     */
    private static void page(String pageId) {
        setPage(pageId);
        newEvent().trackView().send();
    }

    /**
     * A named event with no click or trigger type, sent under the current page id.
     */
    private static void event(String name) {
        newEvent().setPageName(name).send();
    }

    /**
     * A click under the given position name, sent under the current page id.
     */
    private static void click(String position) {
        newEvent().trackClick(position).send();
    }

    /**
     * A payment was started for the given order model, through the given channel ("" when the
     * caller does not tell).
     */
    public static void logPayment(Object payOrder, String channel) {
        // String.valueOf turns a null order into the text "null" instead of failing; any other
        // object is logged through its toString.
        newEvent().trackTrigger("payment")
                .addProperty("order", String.valueOf(payOrder))
                .addProperty("channel", channel)
                .send();
    }

    public enum LogEvents {
        PUSH_CLICK("click_push");

        private final String eventName;

        LogEvents(String eventName) {
            this.eventName = eventName;
        }

        /**
         * type tells how the push was opened.
         */
        public void record(Context context, Object pushId, int type) {
            // Sent under eventName, so PUSH_CLICK sends click_push carrying the push id and how
            // the push was opened.
            newEvent().setPageName(eventName)
                    .addProperty("pushId", pushId)
                    .addProperty("type", type)
                    .send();
        }
    }

    public static class UserSpace {
        /**
         * One shared object, so the uid set by one caller is what the next send reports until it
         * is set again; it is null before the first setUid.
         */
        public static final UserSpace instance = new UserSpace();
        private String uid;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void send(Context context) {
            // The page is set before sending, so this view is filed under personal.user-space
            // whatever page was current.
            setPage("personal.user-space");
            newEvent().trackView().addProperty("uid", uid).send();
        }
    }

    public static class RegisterLog {
        public static final RegisterLog INSTANCE = new RegisterLog();
        /**
         * Zero until start runs; with no start, the logged duration is the whole current epoch
         * time in milliseconds.
         */
        private long startTime;

        public void start() {
            startTime = System.currentTimeMillis();
        }

        public void logPage(Context context) {
            page("account.register");
        }

        public void logSubmit(Context context) {
            click("register_submit");
        }

        /**
         * Carries the milliseconds since start.
         */
        public void logSuccess(Context context) {
            // The duration is now minus startTime: start at 1000 ms and success at 4500 ms logs
            // 3500.
            newEvent().trackTrigger("register_success")
                    .addProperty("duration", System.currentTimeMillis() - startTime)
                    .send();
        }
    }

    public static class LoginLog {
        public static final LoginLog INSTANCE = new LoginLog();
        private long startTime;

        /**
         * Starts the clock that logEnterApp reads; LoginLog keeps its own start time, apart from
         * RegisterLog's.
         */
        public void logPageStart() {
            startTime = System.currentTimeMillis();
        }

        public void logPageView(Context context) {
            page("account.login");
        }

        public void logSendCode(Context context) {
            click("send_code");
        }

        /**
         * Same arithmetic as the register success log, measured from logPageStart.
         */
        public void logEnterApp(Context context) {
            newEvent().trackTrigger("enter_app")
                    .addProperty("duration", System.currentTimeMillis() - startTime)
                    .send();
        }

        public void logWechatLogin(Context context, boolean success, String reason) {
            logLogin("wechat", success, reason);
        }

        public void logSinaLogin(Context context, boolean success, String reason) {
            logLogin("weibo", success, reason);
        }

        public void logQQLogin(Context context, boolean success, String reason) {
            logLogin("qq", success, reason);
        }

        public void logAccountLogin(Context context, boolean success, String reason) {
            logLogin("account", success, reason);
        }

        /**
         * All four login ways share this trigger and differ only in the way value. Login.track
         * below also sends a login trigger, with action and growing in place of way, success and
         * reason.
         */
        private void logLogin(String way, boolean success, String reason) {
            newEvent().trackTrigger("login")
                    .addProperty("way", way)
                    .addProperty("success", success)
                    .addProperty("reason", reason)
                    .send();
        }
    }

    public static class SmsCode {
        public static final SmsCode INSTANCE = new SmsCode();

        public void onCodeSent(Context context) {
            // A named event, not a click, so it carries no position and goes out under the current
            // page.
            event("sms_code_sent");
        }
    }

    public static class Login {
        public static final Login INSTANCE = new Login();

        /**
         * growing is sent as the flag passed in; nothing here decides it.
         */
        public void track(Context context, boolean needRaiseGrowing, String action) {
            newEvent().trackTrigger("login")
                    .addProperty("action", action)
                    .addProperty("growing", needRaiseGrowing)
                    .send();
        }
    }

    public static class PayPage {
        public static final PayPage INSTANCE = new PayPage();
        private String orderId;

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * The order id is whatever setOrderId stored last on this shared instance, and null before
         * the first call.
         */
        public void onEnter(Context context) {
            setPage("trade.pay");
            newEvent().trackView().addProperty("orderId", orderId).send();
        }
    }

    /**
     * prepare marks the moment the pay types were shown; send logs the choice made after it.
     */
    public static class SelectPayTypeEvent {
        public static final SelectPayTypeEvent INSTANCE = new SelectPayTypeEvent();
        private long preparedAt;

        public void prepare() {
            preparedAt = System.currentTimeMillis();
        }

        /**
         * prepare at 2000 ms and a choice at 2750 ms log a duration of 750. A second send without
         * a new prepare measures from the same start.
         */
        public void send(Context context) {
            newEvent().trackClick("select_pay_type")
                    .addProperty("duration", System.currentTimeMillis() - preparedAt)
                    .send();
        }
    }

    public static class LiveEvents {
        public static final LiveEvents INSTANCE = new LiveEvents();

        public void onBackClick(Context context) {
            // Back and playback are both clicks on the current page; only playback carries an id.
            click("live_back");
        }

        public void logPlayback(Context context, Object id) {
            newEvent().trackClick("live_playback").addProperty("id", id).send();
        }
    }

    public static class Auction {
        public static class Live {
            public static void onLiveItemClick(Context context, int position, long id) {
                // One click carries both the list position and the live id, so the slot and the
                // item come from the same event.
                newEvent().trackClick("auction_live_item").addProperty("position", position)
                        .addProperty("id", id).send();
            }

            public static void onPreLiveBannerClick(Context context) {
                click("auction_pre_live_banner");
            }
        }
    }

    /**
     * The older live yard (live auction room): entering it with its live id, and leaving it.
     */
    public static class LiveYard {
        public static final LiveYard INSTANCE = new LiveYard();
        /**
         * A second name for the same object, so an alid set through either name is what send
         * reports.
         */
        public static final LiveYard events = INSTANCE;

        private String alid;

        public void setAlid(String alid) {
            this.alid = alid;
        }

        /**
         * Sends a named enter event with the stored alid; it does not change the page id.
         */
        public void send(Context context) {
            newEvent().setPageName("live_yard_enter").addProperty("alid", alid).send();
        }

        /**
         * Leaving sends a click, not a page change, so the page id stays that of the yard.
         */
        public void onBack(Context context) {
            click("live_yard_back");
        }
    }

    public static class live {
        public static final PureYard pureYard = new PureYard();

        public static class PureYard {
            /**
             * Reached through the static pureYard object of the class named live.
             */
            public void onBack(Context context) {
                click("pure_yard_back");
            }
        }
    }

    public static class AuctionAttentionLogger {
        public static final AuctionAttentionLogger INSTANCE = new AuctionAttentionLogger();

        /**
         * Events are sent as they happen, so nothing is left to flush.
         */
        public void flush() {
        }

        public void trackPage(Context context) {
            page("auction.attention");
        }
    }

    public static class ForeshowLogger {
        public static final ForeshowLogger INSTANCE = new ForeshowLogger();

        public void trackBook(Context context, long id) {
            newEvent().trackClick("book").addProperty("id", id).send();
        }
    }

    public static class PageTracker {
        public static final PageTracker INSTANCE = new PageTracker();

        /**
         * The event name comes from the runtime class of the context, so an activity subclass logs
         * under its own simple name.
         */
        public void trackEvent(Context context) {
            event(context.getClass().getSimpleName());
        }

        /**
         * Events are sent as they happen, so a page coming back has nothing to resume.
         */
        public void onResume() {
        }

        /**
         * Both the page id and the view use the context's simple class name, as PageLogger.log
         * does for activities.
         */
        public void trackPage(Context context) {
            page(context.getClass().getSimpleName());
        }
    }

    /**
     * Named like the rose tracker, but it only sends three fixed events; its name is what forces
     * the qualified name in newEvent.
     */
    public static class EventTracker {
        public static final EventTracker INSTANCE = new EventTracker();

        public void trackRemindPayShow(Context context) {
            // Show and finish are named events and the pay reminder tap is a click; none of them
            // changes the page id.
            event("remind_pay_show");
        }

        public void trackRemindPayClick(Context context) {
            click("remind_pay");
        }

        public void trackFinish(Context context) {
            event("finish");
        }
    }

    public static class CategoryTrack {
        /**
         * A different class from the top-level LogHub.AuctionAttentionLogger; callers tell the two
         * apart by the outer name.
         */
        public static class AuctionAttentionLogger {
            public static void logClick(Context context, int position) {
                newEvent().trackClick("auction_category")
                        .addProperty("index", position).send();
            }
        }
    }

    public static class FinishingTrack {
        public static class AuctionFinishingLogger {
            public static void logDoAuction(Context context, int position) {
                // As with the category click, the position goes out under the key index.
                newEvent().trackClick("auction_finishing")
                        .addProperty("index", position).send();
            }
        }
    }

    public static class LiveHome {
        public static class EventLogger {
            public static void logPopularClick(Context context, Object id) {
                newEvent().trackClick("live_popular")
                        .addProperty("id", id).send();
            }
        }
    }

    public static class SubscribeTab {
        public static class EventLogger {
            /**
             * tab is an Object and is logged as given, while LiveHomeTab.log takes the tab as a
             * String under its own click name.
             */
            public static void log(Context context, Object tab) {
                newEvent().trackClick("subscribe_tab")
                        .addProperty("tab", tab).send();
            }
        }
    }

    public static class Search {
        public static class EventTracker {
            public static void onSearchClick(Context context) {
                click("search");
            }
        }
    }

    public static class HomePage {
        public static final HomePage tracker = new HomePage();

        public void onTabSwitchStop(Context context) {
            event("home_tab_switch");
        }
    }

    public static class Market {
        public static final Market instance = new Market();

        /**
         * Sets home.market as the page and sends its view; the tab clicks that follow are filed
         * under that page until another page is set.
         */
        public void onPageVisible() {
            page("home.market");
        }

        public void trackTabSelected(Context context, Object key) {
            newEvent().trackClick("market_tab")
                    .addProperty("key", key).send();
        }
    }

    public static class NewProduct {
        public static final NewProduct instance = new NewProduct();

        public void onPageVisible() {
            page("home.new-product");
        }

        /**
         * Each tab has its own click name, so no index is sent.
         */
        public void trackFirstTab(Context context) {
            click("new_product_tab_1");
        }

        public void trackSecondTab(Context context) {
            click("new_product_tab_2");
        }
    }

    /**
     * The app was opened from outside: by a web ad or by a deep link.
     */
    public static class Launch {
        public static final Launch TRACKER = new Launch();

        public void trackWebAd(Context context, int djType, String djAddr, String ad, String channel, String signature) {
            track("launch_web_ad", djType, djAddr, ad, channel, signature);
        }

        public void trackDeeplink(Context context, int djType, String djAddr, String ad, String channel, String signature) {
            track("launch_deeplink", djType, djAddr, ad, channel, signature);
        }

        /**
         * Both entries share this payload and differ only in the trigger name; every value is
         * passed on as given.
         */
        private void track(String event, int djType, String djAddr, String ad, String channel, String signature) {
            newEvent().trackTrigger(event)
                    .addProperty("djtype", djType)
                    .addProperty("djaddr", djAddr)
                    .addProperty("ad", ad)
                    .addProperty("channel", channel)
                    .addProperty("signature", signature)
                    .send();
        }
    }

    public static class TagPage {
        public static class PageTracker {
            /**
             * Static, so one tag id is shared by every tag page; it holds the last tag set, even
             * after that page is left.
             */
            private static String tagId;

            public static void setTagId(String id) {
                tagId = id;
            }

            public static void track(Context context) {
                setPage("community.tag-detail");
                newEvent().trackView().addProperty("tagId", tagId).send();
            }
        }
    }

    public static class PgcPage {
        public static final PgcPage instance = new PgcPage();
        /**
         * Filled by setPId; send reports the last pid set on this one shared instance.
         */
        private String pid;

        public void setPId(String pid) {
            this.pid = pid;
        }

        public void send(Context context) {
            setPage("community.pgc");
            newEvent().trackView().addProperty("pid", pid).send();
        }
    }

    public static class postDetail {
        /**
         * The post detail has only this one PageView, so its pid is shared as a static field would
         * be.
         */
        public static final PageView pageView = new PageView();

        public static class PageView {
            private String pid;

            public void setPid(String pid) {
                this.pid = pid;
            }

            /**
             * Filed under community.post-detail with the pid set last; null when setPid was never
             * called.
             */
            public void send(Context context) {
                setPage("community.post-detail");
                newEvent().trackView().addProperty("pid", pid).send();
            }
        }
    }

    public static class RecommendPage {
        public static class PageLogger {
            /**
             * A static start time shared by all callers; record measures from the latest begin, or
             * from zero if begin never ran.
             */
            private static long startTime;

            public static void begin() {
                startTime = System.currentTimeMillis();
            }

            /**
             * Carries the milliseconds since begin.
             */
            public static void record(Context context) {
                setPage("account.recommend");
                // begin at 10000 ms and record at 12500 ms log a duration of 2500.
                newEvent().trackView()
                        .addProperty("duration", System.currentTimeMillis() - startTime)
                        .send();
            }
        }
    }

    public static class PayResultPage {
        public static final PayResultPage INSTANCE = new PayResultPage();
        private Object orderId;

        public void setOrderId(Object orderId) {
            this.orderId = orderId;
        }

        /**
         * Switches the page to trade.pay-result and sends the pay_success trigger under it, with
         * the last order id set.
         */
        public void trackPaySuccess(Context context) {
            setPage("trade.pay-result");
            newEvent().trackTrigger("pay_success").addProperty("orderId", orderId).send();
        }
    }

    public static class MyOrderPage {
        public static final MyOrderPage INSTANCE = new MyOrderPage();
        private Object userId;

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public void trackPage(Context context) {
            setPage("trade.my-order");
            // uid carries whatever setUserId stored; it is typed Object, so it is logged as the
            // caller passed it.
            newEvent().trackView().addProperty("uid", userId).send();
        }
    }

    public static class PublishPost {
        public static class EventTracker {
            public static void logPublishPost(Context context) {
                // A named event on the current page; publishing does not change the page id.
                event("publish_post");
            }
        }
    }

    public static class MySpacePage {
        public static class Tracker {
            /**
             * Static and apart from UserSpace's uid, so the two spaces keep separate user ids.
             */
            private static String userId;

            public static void setUserId(String id) {
                userId = id;
            }

            public static void onPageShow(Context context) {
                setPage("account.my-space");
                newEvent().trackView().addProperty("uid", userId).send();
            }
        }
    }

    public static class RecommendLog {
        public static final RecommendLog INSTANCE = new RecommendLog();

        public void onGoodsClick(Context context, String goodsId) {
            // The goods id goes out under the key id; SimilarGoods below uses the same key with
            // its own click name.
            newEvent().trackClick("recommend_goods").addProperty("id", goodsId).send();
        }
    }

    public static class SimilarGoods {
        public static final SimilarGoods INSTANCE = new SimilarGoods();

        public void logClick(Context context, Object goodsId) {
            newEvent().trackClick("similar_goods").addProperty("id", goodsId).send();
        }
    }

    public static class GoodsSearch {
        public static class GoodsSearchTracker {
            /**
             * Static, so the keyword is shared by the page view, page loads and item clicks that
             * follow setKeyword, and by later searches until it is set again.
             */
            private static String keyword;

            public static void setKeyword(String text) {
                keyword = text;
            }

            public static void onPageShow(Context context) {
                setPage("search.goods");
                newEvent().trackView().addProperty("keyword", keyword).send();
            }

            /**
             * page is passed as text and logged unchanged next to the keyword.
             */
            public static void onPageLoaded(Context context, String page) {
                newEvent().setPageName("search_goods_page").addProperty("keyword", keyword)
                        .addProperty("page", page).send();
            }

            public static void onItemClick(Context context, int position) {
                newEvent().trackClick("search_goods_item").addProperty("keyword", keyword)
                        .addProperty("position", position).send();
            }
        }
    }

    public static class CraftsSearch {
        public static class CraftsSearchTracker {
            /**
             * Kept apart from the goods search keyword, so the two searches do not overwrite each
             * other.
             */
            private static String keyword;

            public static void setKeyword(String text) {
                keyword = text;
            }

            public static void onPageShow(Context context) {
                setPage("search.crafts");
                newEvent().trackView().addProperty("keyword", keyword).send();
            }

            public static void onPageLoaded(Context context, String page) {
                newEvent().setPageName("search_crafts_page").addProperty("keyword", keyword)
                        .addProperty("page", page).send();
            }

            public static void onItemClick(Context context, int position) {
                newEvent().trackClick("search_crafts_item").addProperty("keyword", keyword)
                        .addProperty("position", position).send();
            }
        }
    }

    public static class PageLog {
        public static final PageLog INSTANCE = new PageLog();
        private String url;

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Sets no page id, so the view goes out under whatever page was current, with the last url
         * set.
         */
        public void report(Context context) {
            newEvent().trackView().addProperty("url", url).send();
        }
    }

    public static class LiveHomeTab {
        public static final LiveHomeTab INSTANCE = new LiveHomeTab();

        public void log(String tab) {
            newEvent().trackClick("live_home_tab").addProperty("tab", tab).send();
        }
    }

    public static class PageView {
        public static final PageView INSTANCE = new PageView();

        public void start() {
        }

        /**
         * Sets the page id to the context's simple class name before sending, so later clicks such
         * as trackBack go out under that name.
         */
        public void track(Context context) {
            page(context.getClass().getSimpleName());
        }

        public void trackBack(Context context) {
            click("back");
        }
    }

    public static class AuctionYardEvents {
        public static final AuctionYardEvents INSTANCE = new AuctionYardEvents();

        /**
         * Leaving the auction yard is a named event rather than a click, unlike LiveYard.onBack.
         */
        public void onPageExit(Context context) {
            event("auction_yard_exit");
        }
    }

    public static class PayHintEvents {
        public static final PayHintEvents INSTANCE = new PayHintEvents();

        public void trackMyAuctionEntry(Context context) {
            click("my_auction_entry");
        }
    }

    /**
     * A page that logs its own view when it is shown inside another screen.
     */
    public interface VisiblePage {
        void onShown();
    }

    /**
     * Goods were added to the cart; the goods model is logged as it is.
     */
    public static void trackAddToCart(Object goods) {
        // Same click name as Actions.ActionTracker.trackAddToCart; only this one carries the goods
        // object.
        newEvent().trackClick("add_to_cart").addProperty("goods", goods).send();
    }

    public static class ProductDetail {
        public static class EventTracker {
            public static void onCommentClick(Context context) {
                // Four fixed click names and no properties; the product is known only through the
                // current page id.
                click("product_comment");
            }

            public static void onSendCommentClick(Context context) {
                click("product_send_comment");
            }

            public static void onBuyClick(Context context) {
                click("product_buy");
            }

            public static void onChatClick(Context context) {
                click("product_chat");
            }
        }
    }

    public static class GoodsPage {
        public static class EventTracker {
            public static void onCommentTabSelected(Context context) {
                // These click names differ from the product detail ones, so the taps of the two
                // screens stay apart.
                click("goods_comment_tab");
            }

            public static void onAddToCartClick(Context context) {
                click("goods_add_to_cart");
            }
        }
    }

    public static class HomeVideoEvents {
        public static class HomeEventTracker {
            /**
             * The three video clicks share position and id and differ only in their click name.
             */
            public static void trackVideoClick(Context context, int position, Object id) {
                newEvent().trackClick("home_video").addProperty("position", position)
                        .addProperty("id", id).send();
            }

            public static void trackFirstItemClick(Context context, int position, Object id) {
                newEvent().trackClick("home_video_first_item").addProperty("position", position)
                        .addProperty("id", id).send();
            }

            public static void trackItemClick(Context context, int position, Object id) {
                newEvent().trackClick("home_video_item").addProperty("position", position)
                        .addProperty("id", id).send();
            }
        }
    }

    public static class MarketEvents {
        public static class MarketEventTracker {
            public static void trackPageView(Context context, Object marketId, int page) {
                // Each page view call sets the page to market, so the market id and page number
                // travel as properties rather than in the page id.
                setPage("market");
                newEvent().trackView().addProperty("market_id", marketId).addProperty("page", page).send();
            }

            public static void trackMarketItemClick(Context context, Object marketId, int position, Object id) {
                // Item and block clicks send the market id, position and item id; the recommend
                // click has no position.
                newEvent().trackClick("market_item").addProperty("market_id", marketId)
                        .addProperty("position", position).addProperty("id", id).send();
            }

            public static void trackRecommendClick(Context context, Object marketId, Object id) {
                newEvent().trackClick("market_recommend").addProperty("market_id", marketId)
                        .addProperty("id", id).send();
            }

            public static void trackBlockClick(Context context, Object marketId, int position, Object id) {
                newEvent().trackClick("market_block").addProperty("market_id", marketId)
                        .addProperty("position", position).addProperty("id", id).send();
            }
        }
    }

    /**
     * The one LogHub object; everything else in the class is static, apart from getCurrentPage.
     */
    private static final LogHub instance = new LogHub();

    public static LogHub getInstance() {
        return instance;
    }

    /**
     * The page id the events are sent under now.
     */
    public String getCurrentPage() {
        // Reads back the id the tracker holds, as last set by any page helper here, by the other
        // page loggers or by PageLogger.prepare.
        return cc.zenbefen.dongjia.rose.EventTracker.getPageId();
    }

    public static class NewGoodsLog {
        public static final NewGoodsLog INSTANCE = new NewGoodsLog();

        /**
         * Only sets the page id and sends nothing; onPageView sets the same id again before its
         * view.
         */
        public void newSession() {
            setPage("new_goods");
        }

        public void onPageView(Context context) {
            page("new_goods");
        }

        /**
         * Filed under the page set last, which is new_goods when newSession or onPageView was the
         * last to set it.
         */
        public void onPageLoaded(Context context, String page) {
            newEvent().setPageName("new_goods_page").addProperty("page", page).send();
        }
    }

    public static class AccountLog {
        public static final AccountLog INSTANCE = new AccountLog();

        public void onForgetPasswordBack(Context context) {
            // A click on the current page; it sets no page of its own.
            click("forget_password_back");
        }
    }

    public static class ForgetPasswordLog {
        public static final ForgetPasswordLog INSTANCE = new ForgetPasswordLog();

        /**
         * Sets forget_password ahead of the code-sent click, which sets no page of its own.
         */
        public void newSession() {
            setPage("forget_password");
        }

        public void onPageView(Context context) {
            page("forget_password");
        }

        public void onCodeSent(Context context) {
            click("forget_password_code");
        }
    }

    public static class Actions {
        public static class ActionTracker {
            public static void trackAddToCart(Context context) {
                click("add_to_cart");
            }
        }
    }

    public static class Events {
        public static class EventTracker {
            /**
             * Buy and chat clicks carry no properties, so they are told apart only by name and by
             * the current page id.
             */
            public static void trackBuy(Context context) {
                click("buy");
            }

            public static void trackChatStart(Context context) {
                click("chat_start");
            }

            public static void trackChat(Context context) {
                click("chat");
            }
        }
    }

    public static class Pages {
        public static class PageTracker {
            public static void init() {
                // Must run before pageShow and pageLoad, which set no page and would otherwise
                // send under whatever page was current.
                setPage("reply_list");
            }

            public static void pageShow(Context context, Object iid) {
                // iid goes on both the view and every page load, so each event names its item.
                newEvent().trackView().addProperty("iid", iid).send();
            }

            public static void pageLoad(Context context, int page, Object iid) {
                newEvent().setPageName("reply_list_page").addProperty("page", page)
                        .addProperty("iid", iid).send();
            }
        }
    }

    public static class AuctionHome {
        public static final AuctionHome INSTANCE = new AuctionHome();

        /**
         * Sets auction.home without sending; logPageShow sends the view, and the click logs follow
         * under this page until another is set.
         */
        public void onPageStart() {
            setPage("auction.home");
        }

        public void logPageShow(Context context) {
            newEvent().trackView().send();
        }

        public void logBannerClick(Context context, int position) {
            newEvent().trackClick("auction_home_banner").addProperty("position", position).send();
        }

        public void logBlockClick(Context context, int position) {
            newEvent().trackClick("auction_home_block").addProperty("position", position).send();
        }

        public void logFinishingClick(Context context, int position) {
            newEvent().trackClick("auction_home_ending").addProperty("position", position).send();
        }

        public void logSessionClick(Context context, int position) {
            newEvent().trackClick("auction_home_session").addProperty("position", position).send();
        }

        public void logThemeClick(Context context, int position, long sessionId) {
            // sessionId is added next to the position only for theme clicks.
            newEvent().trackClick("auction_home_theme").addProperty("position", position)
                    .addProperty("sessionId", sessionId).send();
        }

        public void logRecommendClick(Context context, int position) {
            newEvent().trackClick("auction_home_recommend").addProperty("position", position).send();
        }
    }

    public static class AuctionNav {
        public static final AuctionNav INSTANCE = new AuctionNav();

        public void logGuideClick(Context context) {
            click("auction_nav_guide");
        }

        /**
         * Guide and my-auction taps are plain clicks filed under the page set last, which is
         * auction.home when onPageStart was the last to set it.
         */
        public void logMyAuctionClick(Context context) {
            click("auction_nav_my_auction");
        }
    }
}
