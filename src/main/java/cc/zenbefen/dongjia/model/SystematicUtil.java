/*
 * Turns notification records and typed links into Android Intents for the app's screens. Each
 * handle method reads a Systematic, either its id or its JSON custom field, and returns an Intent
 * without starting it, so launching is left to the caller. jumpTo is the shared router: it maps a
 * numeric type to an activity and stores addr as an extra under that type's key.
 * handleNotificationDetail feeds jumpTo from a parsed MsgCustom, turn2Activity calls it and starts
 * the result, and every jumpTo branch goes through bindActivity.
 */
package cc.zenbefen.dongjia.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.database.greendao.Systematic;
import cc.zenbefen.dongjia.ui.activity.MySpaceActivity;
import cc.zenbefen.dongjia.ui.activity.NewGoodsActivity;
import cc.zenbefen.dongjia.ui.activity.PgcActivity;
import cc.zenbefen.dongjia.ui.activity.PostSetsActivity;
import cc.zenbefen.dongjia.ui.activity.ProductActivity;
import cc.zenbefen.dongjia.ui.activity.SignInOrUpActivity;
import cc.zenbefen.dongjia.ui.activity.TagDetailsActivity;
import cc.zenbefen.dongjia.ui.activity.UserSpaceActivty;
import cc.zenbefen.dongjia.ui.activity.WebActivity;
import cc.zenbefen.dongjia.ui.activity.WebExActivity;
import cc.zenbefen.dongjia.ui.activity.auction.AuctionActivity;
import cc.zenbefen.dongjia.ui.activity.order.OrderDetailActivity;
import cc.zenbefen.dongjia.ui.activity.order.PostalDetailActivity;
import cc.zenbefen.dongjia.ui.activity.order.PrepayActivity;
import cc.zenbefen.dongjia.ui.activity.refund.RefundResultActivity2;
import cc.zenbefen.dongjia.ui.activity.richpost.RichPostDetailActivity;
import cc.zenbefen.dongjia.goods.view.activity.GoodsManagerActivity;
import cc.zenbefen.dongjia.ordermanager.view.activity.SellerOrderListActivity;
import cc.zenbefen.dongjia.ui.activity.shop.RefundAndServiceActivity;

import com.google.gson.Gson;

public class SystematicUtil {
    /**
     * These are the type codes read by jumpTo; codes 8, 9, 10, 13, 15, 17 and 19 have no case
     * there and yield a null Intent.
     */
    public static final int TYPE_POST = 1;//发帖
    public static final int TYPE_USER = 2;//个人主页
    public static final int TYPE_PGC = 3;//PGC
    /**
     * TYPE_RELOGIN and TYPE_RECOMMEND share the value 4, so jumpTo's case for 4 always opens
     * PostSetsActivity; the sign-in intent is built by handleRelogin.
     */
    public static final int TYPE_RELOGIN = 4;//重新登录
    public static final int TYPE_RECOMMEND = 4;//推荐
    public static final int TYPE_H5 = 5;//H5
    public static final int TYPE_WEB = 6;//web
    public static final int TYPE_H5_DONGJIA = 7;//dongjia H5
    public static final int TYPE_CHAT = 8;//聊天页
    public static final int TYPE_NOTICE = 9;//互动通知
    public static final int TYPE_COMMENT = 10;//评论
    public static final int TYPE_GOODS = 11;//商品
    public static final int TYPE_PREPAY = 12;//预订
    public static final int TYPE_SHARE = 13;//分享
    public static final int TYPE_AUCTION = 14;//竞拍
    public static final int TYPE_AUCTION_LIVE = 19;//竞拍直播
    public static final int TYPE_PUBLISH = 15;//发帖
    public static final int TYPE_TAG_DETAILS = 16;//话题详情
    public static final int TYPE_MAIN = 17;//首页
    public static final int TYPE_NEW_GOODS = 18;//上新

    /**
     * 订单类型
     */
    public static final int ST_ORDER_DELIVERED = 1;//发货-全部订单
    public static final int ST_ORDER_AUTO_RECEIVED = 2;//自动确认收货-全部订单
    public static final int ST_ORDER_MODIFY_PRICE = 3;//修改价格-全部订单
    public static final int ST_ORDER_PAY = 4;//付尾款-全部订单
    public static final int ST_ORDER_STOCK_ZERO = 5;//售空-全部订单
    public static final int ST_ORDER_OFF = 6;//下架-全部订单
    public static final int ST_REFUND_SUCCESS = 7;//退款成功-全部订单
    public static final int ST_REFUND_REFUSE = 8;//拒绝退款-全部订单
    public static final int ST_REFUND_DONGJIA = 9;//东家介入-全部订单
    /**
     * Match these codes by value, not position: ST_ORDER_NEW is 14 yet is declared before 10 to
     * 13.
     */
    public static final int ST_ORDER_NEW = 14;//新订单-买家-全部订单
    public static final int ST_ORDER_PAYED = 10;//支付成功-买家-全部订单
    public static final int ST_ORDER_CONFIRM = 11;//确认收货-买家-全部订单
    public static final int ST_ORDER_REFUND = 12;//申请退款-买家-全部订单
    public static final int ST_ORDER_PAYED_FAILURE = 13;//支付失败-买家-全部订单
    public static final int ST_ORDER_CLOSED = 15;//交易关闭-买家-全部订单
    public static final int ST_ORDER_CLOSE = 16;//关闭订单-卖家-待接单

    /**
     * Parses getCustom as JSON into MsgCustom on every call, so it must hold an object whose ouid
     * is read. If ouid is not the signed-in user, the refund-and-service list opens with no
     * extras. Otherwise RefundResultActivity2 opens with oid set to the record id; for example,
     * ouid equal to the current uid and id "88" gives oid "88".
     */
    public static Intent handleOrderRefund(Context context, Systematic systematic) {
        MsgCustom custom = new Gson().fromJson(systematic.getCustom(), MsgCustom.class);
        Intent intent;
        if (!UserManager.getInstance().isCurrentUser(custom.ouid)) {//买家
            intent = new Intent(context, RefundAndServiceActivity.class);
        } else {//卖家
            intent = new Intent(context, RefundResultActivity2.class);
            intent.putExtra("oid", systematic.getId());
        }
        return intent;
    }

    public static Intent handleOrderPayed(Context context, Systematic systematic) {
        Intent intent;
        intent = new Intent(context, SellerOrderListActivity.class);
        // destTab 1 opens a different SellerOrderListActivity tab than the 3 used for new orders.
        intent.putExtra("destTab", 1);
        return intent;
    }

    /**
     * Builds the same intent for every record; only destTab 3 separates it from handleOrderPayed.
     */
    public static Intent handleOrderNew(Context context, Systematic systematic) {
        Intent intent;
        intent = new Intent(context, SellerOrderListActivity.class);
        intent.putExtra("destTab", 3);
        return intent;
    }

    /**
     * Passes no tab extra, so SellerOrderListActivity opens on its own default tab.
     */
    public static Intent handleOrderConfirm(Context context, Systematic systematic) {
        return new Intent(context, SellerOrderListActivity.class);
    }

    /**
     * Putting oid through a Bundle gives RefundResultActivity2 the same extra that
     * handleOrderRefund sets with putExtra.
     */
    public static Intent handleRefundDetail(Context context, Systematic systematic){
        String id = systematic.getId();
        Intent intent = new Intent(context, RefundResultActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putString("oid", id);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent handleOrderDetail(Context context, Systematic systematic){
        String id = systematic.getId();
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("oid", id);
        return intent;
    }

    public static Intent handlePostalDetail(Context context, Systematic systematic) {
        String id = systematic.getId();
        Intent intent = new Intent(context, PostalDetailActivity.class);
        intent.putExtra("oid", id);
        return intent;
    }

    /**
     * Returns null when tp fails StringUtils.isNumeric, so callers must check the result.
     * Otherwise tp is parsed and routed with addr through jumpTo: tp "11" with addr "500" gives
     * ProductActivity with iid "500", while tp "9" gives null.
     */
    public static Intent handleNotificationDetail(Context context, Systematic systematic, MsgCustom msgCustom) {
        Intent intent = null;
        if (StringUtils.isNumeric(msgCustom.tp)) {
            intent = jumpTo(context, Integer.valueOf(msgCustom.tp), msgCustom.addr);
        }
        return intent;
    }

    /**
     * CLEAR_TOP finishes the screens above an existing GoodsManagerActivity so that instance is
     * reused, and NEW_TASK lets a non-activity context start the intent.
     */
    public static Intent handleGoodsItemOff(Context context, Systematic systematic) {
        Intent intent = new Intent(context, GoodsManagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // index 1 here and index 0 in handleGoodsItemOn pick different lists in the same activity.
        intent.putExtra("index", 1);
        return intent;
    }

    public static Intent handleGoodsItemOn(Context context, Systematic systematic) {
        Intent intent = new Intent(context, GoodsManagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("index", 0);
        return intent;
    }

    /**
     * Uses the same flag pair as the goods handlers, so the sign-in screen can be launched from
     * outside an activity.
     */
    public static Intent handleRelogin(Context context, Systematic systematic) {
        Intent intent = new Intent(context, SignInOrUpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    /**
     * A null addr becomes the empty string so the equals call and each putString get a value.
     * Example: tp 2 with addr equal to the signed-in uid opens MySpaceActivity with no extras; any
     * other addr opens UserSpaceActivty with uid set to addr.
     */
    public static Intent jumpTo(Context context, int tp, String addr) {
        Intent intent = null;
        if (addr == null) {
            addr = "";
        }
        switch (tp) {
            case TYPE_POST:
                Bundle bundle1 = new Bundle();
                bundle1.putString("pid", addr);
                intent = bindActivity(context, RichPostDetailActivity.class, bundle1);
                break;
            case TYPE_USER:
                if (addr.equals(UserManager.getInstance().getUser().uid)) {
                    intent = bindActivity(context, MySpaceActivity.class, null);
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("uid", addr);
                    intent = bindActivity(context, UserSpaceActivty.class, bundle2);
                }
                break;
            case TYPE_PGC:
                Bundle bundle3 = new Bundle();
                bundle3.putString("pgc_id", addr);
                intent = bindActivity(context, PgcActivity.class, bundle3);
                break;
            case TYPE_RECOMMEND:
                Bundle bundle5 = new Bundle();
                bundle5.putString("tpid", addr);
                intent = bindActivity(context, PostSetsActivity.class, bundle5);
                break;
            // TYPE_H5 and TYPE_WEB build identical WebActivity intents under the key URL; only
            // TYPE_H5_DONGJIA uses WebExActivity.
            case TYPE_H5:
                Bundle bundle6 = new Bundle();
                bundle6.putString("URL", addr);
                intent = bindActivity(context, WebActivity.class, bundle6);
                break;
            case TYPE_WEB:
                Bundle bundle7 = new Bundle();
                bundle7.putString("URL", addr);
                intent = bindActivity(context, WebActivity.class, bundle7);
                break;
            case TYPE_H5_DONGJIA:
                Bundle bundle8 = new Bundle();
                bundle8.putString("URL", addr);
                intent = bindActivity(context, WebExActivity.class, bundle8);
                break;
            case TYPE_AUCTION:
                Bundle bundle4 = new Bundle();
                bundle4.putString("id", addr);
                intent = bindActivity(context, AuctionActivity.class, bundle4);
                break;
            // TYPE_GOODS and TYPE_PREPAY both pass addr as iid.
            case TYPE_GOODS:
                Bundle bundle11 = new Bundle();
                bundle11.putString("iid", addr);
                intent = bindActivity(context, ProductActivity.class, bundle11);
                break;
            case TYPE_PREPAY:
                Bundle bundle9 = new Bundle();
                bundle9.putString("iid", addr);
                intent = bindActivity(context, PrepayActivity.class, bundle9);
                break;
            case TYPE_TAG_DETAILS:
                Bundle bundle10 = new Bundle();
                bundle10.putString("tag_id", addr);
                intent = bindActivity(context, TagDetailsActivity.class, bundle10);
                break;
            // The new-goods screen takes no id, so addr is ignored here.
            case TYPE_NEW_GOODS:
                intent = bindActivity(context,NewGoodsActivity.class, null);
                break;
        }
        return intent;
    }

    /**
     * A null bundle leaves the Intent with only its target; otherwise the bundle's entries are
     * copied in as extras.
     */
    public static Intent bindActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * A type without a route does nothing and reports no error.
     */
    public static void turn2Activity(Context context, int tp, String addr) {
        Intent intent = jumpTo(context, tp, addr);
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
