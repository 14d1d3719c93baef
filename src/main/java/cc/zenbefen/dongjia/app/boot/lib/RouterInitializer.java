/*
 * Sets up page routing once per process. KTRouter scans the page routes, then registerTypes binds
 * each djtype to a handler that turns the djaddr string into a navigation call on the given
 * router. Setup runs under a double-checked lock, and the constructor catches and logs any
 * exception, so start-up goes on.
 */
package cc.zenbefen.dongjia.app.boot.lib;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import cc.zenbefen.dongjia.app.boot.lib.route.RouteOpener;
import cc.zenbefen.dongjia.lib.router.RouteRegistry;
import cc.zenbefen.dongjia.lib.router.RouteUrls;

/**
 * @desc 路由初始化：扫描页面路由，注册跳转类型(djtype)处理器
 */
public class RouterInitializer {
    private static volatile RouterInitializer instance;

    private RouterInitializer(Application context) {
        try {
            long time1 = System.currentTimeMillis();
            // Runs before registration. If it throws, no djtype gets registered, and because the
            // instance is still stored, init never tries again.
            KTRouter.init(context);
            registerTypes();
            long time2 = System.currentTimeMillis();
            Log.e(getClass().getSimpleName(), "init in " + (time2 - time1) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "init fail: " + e.getMessage());
        }
    }

    /**
     * 跳转类型(djtype) → 页面，djaddr 为页面参数：
     * 1 动态详情(postId)，2 个人主页(uid)，3 PGC(pgc_id)，5/6/7 网页(URL)，8 私信(uid)，11 拍品详情(iid)，
     * 12 确认订单(iid)，14 竞拍详情(iid)，16 话题详情(groupId)，17 首页，18 上新，19 竞拍直播(asid)，
     * 23 订单详情(oid)，30 评论消息，31 直播间(lid)，51 获赞消息，67 定制匠人页(uid-tag，或 uid)。
     * 95 页面路由(djaddr 即路由，如直播楼层"更多"的 dj://app/live/list/all)。
     * 我的页菜单：37 我的拍卖，87 我的学习，88 保证金，89 我的奖品，90 地址(0 收货地址，1 退货地址)，
     * 91 勋章墙，92 群发私信，93 广告位，94 优惠券。
     * 路由 dj://app/navigation/typeaddr 的 djaddr 为 JSON 路由，交给 RouteOpener 在栈顶页面打开。
     */
    private void registerTypes() {
        RouteRegistry registry = RouteRegistry.INSTANCE;
        // Numeric types parse djaddr with Long.parseLong, so an address that is null or not a
        // plain decimal number throws from the handler.
        registry.register("1", (addr, router) -> router.openPostDetail(Long.parseLong(addr)));
        registry.register("2", (addr, router) -> router.toUserHome(Long.parseLong(addr)));
        // Uri.encode escapes the id so characters such as & or = cannot change the query; for
        // example, "a&b" becomes "a%26b".
        registry.register("3", (addr, router) -> router.url(RouteUrls.USER_PGC + "?pgc_id=" + Uri.encode(addr)));
        // The three web types share the same handling: the address is passed through unchanged.
        registry.register("5", (addr, router) -> router.url(addr));
        registry.register("6", (addr, router) -> router.url(addr));
        registry.register("7", (addr, router) -> router.url(addr));
        registry.register("8", (addr, router) -> router.toChat(Long.parseLong(addr)));
        // The goods id is passed on as a string, unparsed, unlike the other item ids.
        registry.register("11", (addr, router) -> router.toGoodsDetail(addr));
        registry.register("12", (addr, router) -> router.url(RouteUrls.TRADE_ORDER).with("iid", Long.parseLong(addr)));
        registry.register("14", (addr, router) -> router.toAuctionDetail(Long.parseLong(addr)));
        registry.register("16", (addr, router) -> router.toTopicDetail(Long.parseLong(addr)));
        registry.register("17", (addr, router) -> router.home());
        registry.register("18", (addr, router) -> router.url(RouteUrls.TRADE_GOODS_CATEGORY_NEW));
        registry.register("19", (addr, router) -> router.toAuctionScene(Long.parseLong(addr)));
        registry.register("23", (addr, router) -> router.orderDetail(addr));
        registry.register("30", (addr, router) -> router.url(RouteUrls.MESSAGE_COMMENT_LIST));
        registry.register("31", (addr, router) -> router.live(Long.parseLong(addr)));
        registry.register("37", (addr, router) -> router.url(RouteUrls.TRADE_MY_AUCTION));
        registry.register("51", (addr, router) -> router.url(RouteUrls.MESSAGE_PRAISE_LIST));
        registry.register("67", (addr, router) -> {
            // For example, "123-45" opens uid 123 with tag 45, and "123" opens uid 123 with no
            // tag. Parts after a second dash are ignored.
            String[] ids = addr.split("-");
            long uid = Long.parseLong(ids[0]);
            Long tag = ids.length > 1 ? Long.parseLong(ids[1]) : null;
            router.url(RouteUrls.CUSTOM_MEN_PAGE).with("uid", uid);
            if (tag != null) {
                router.with("tag", tag);
            }
        });
        registry.register("87", (addr, router) -> router.toCourseList());
        registry.register("88", (addr, router) -> router.url(RouteUrls.TRADE_MY_DEPOSIT));
        registry.register("89", (addr, router) -> router.url(RouteUrls.USER_AWARDS));
        registry.register("90", (addr, router) -> {
            // Constant-first equals handles a null address. Only "1" opens the refund address;
            // anything else, including "0" or null, opens the buyer's address list.
            if ("1".equals(addr)) {
                router.url(RouteUrls.REFUND_ADDRESS);
            } else {
                router.toAddressList();
            }
        });
        registry.register("91", (addr, router) -> router.myMedals());
        registry.register("92", (addr, router) -> router.url(RouteUrls.USER_GROUP_SEND_RULE));
        registry.register("93", (addr, router) -> router.url(RouteUrls.USER_SHOP_AD));
        registry.register("94", (addr, router) -> router.url(RouteUrls.SELLER_COUPON_MANAGER));
        registry.register("95", (addr, router) -> router.url(addr));
        registry.register(RouteUrls.NAVIGATION_TYPE_ADDR, new RouteOpener());
    }

    /**
     * Called from LibUgly and from BootActivity; only the first call in the process does the work.
     */
    public static void init(Application context) {
        if (instance == null) {
            synchronized (RouterInitializer.class) {
                if (instance == null) {
                    // The volatile field and second null check mean threads racing here build the
                    // initializer only once, and any thread that sees it set sees it fully built.
                    instance = new RouterInitializer(context);
                }
            }
        }
    }
}
