/*
 * Static helpers that turn a finished payment into a Router navigation and then notify a
 * PayFinishListener. handlePayResult, given an order id, asks the portal service for board-order
 * info asynchronously, and onOrderQueried opens either the openShareBoard page or the paySuccess
 * route; given none, it opens the paySuccess route at once. onBalancePaid opens order detail or a
 * default page depending on the balance bean. In each path the listener is notified after the
 * navigation call.
 */
package cc.zenbefen.dongjia.paycenter.payflow;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.paycenter.PayFinishListener;
import cc.zenbefen.dongjia.paycenter.datamodel.BalanceInfoBean;
import cc.zenbefen.dongjia.paycenter.datamodel.BoardOrderInfoBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceCallback;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.portal.ServiceResult;
import cc.zenbefen.dongjia.service.LogUtilService;

@Deprecated
public class PayNavigator {
    /**
     * True only for a non-null bean with a non-empty order id; unlike isPayableOrder it does not
     * check the type.
     */
    public static boolean hasValidOrder(BalanceInfoBean d) {
        return d != null && EmptyUtils.isNotEmpty(d.getOrderId());
    }

    public static void openUrl(Activity activity, String url) {
        Router.getInstance().orderDetail(url).navigate(activity);
    }

    public static void openDefaultPage(Activity activity) {
        Router.getInstance().page(1).navigate(activity);
    }

    public static void openRouteWithParams(Activity activity, String balanceId, String ooId, boolean multiPay) {
        Router.getInstance().paySuccess(balanceId, ooId, multiPay).navigate(activity);
    }

    public static void openShareBoard(Activity activity, BoardOrderInfoBean info) {
        // The shared URL is the activity address with its query removed, e.g. an address ending in
        // page?x=1 is shared ending in page, while navigation still uses the full address; order
        // and board must be non-null.
        String shareUrl = Uri.parse(info.getOrder().getActivityaddr()).buildUpon().clearQuery().toString();
        Router.getInstance().url(info.getOrder().getActivityaddr())
                .with("share_board_id", info.getBoard().getId())
                .with("share_board_boid", info.getOrder().getBoid())
                .with("SHARE_PIC", info.getBoard().getCover())
                .with("SHARE_TITLE", info.getBoard().getTitle())
                .with("SHARE_DESC", info.getBoard().getSubtitle())
                .with("SHARE_URL", shareUrl)
                .withExtra("share_board_leftMember", info.getOrder().getOrderLeftMember())
                .navigate(activity);
    }

    /**
     * Needs a non-null bean, a type other than 2, and a non-empty order id; onBalancePaid uses it
     * to choose between order detail and the default page.
     */
    public static boolean isPayableOrder(BalanceInfoBean d) {
        return d != null
                && 2 != d.getType()
                && EmptyUtils.isNotEmpty(d.getOrderId());
    }


    protected static void requestOrderInfo(ServiceCallback c, String ooid) {
        Bundle bundle = new Bundle();
        bundle.putString("ooid", ooid);
        // Only ooid identifies the order; the other ids are sent as 0.
        bundle.putLong("uid", 0);
        bundle.putLong("inviteUid", 0);
        bundle.putLong("boid", 0);
        // portal service 40002 answers with the BoardOrderInfoBean of this order
        PortalManager.getInstance().dispatchAsyncWithParams(40002, bundle, c);
    }


    public static void onBalancePaid(Activity ac,
                                     BalanceInfoBean d,
                                     PayResult pr,
                                     String ooId,
                                     PayFinishListener callback) {
        // The choice rests on d, not on ooId, e.g. a bean of type 2 with an order id still leads
        // to the default page.
        if (isPayableOrder(d)) {
            openUrl(ac, ooId);
        } else {
            openDefaultPage(ac);
        }

        callback.onPayFinish(pr);
    }

    public static void handlePayResult(Activity ac,
                                       String balanceId,
                                       String ooId,
                                       PayResult pr,
                                       PayFinishListener callback) {
        // With an order id, navigation and the callback wait for the portal reply; without one,
        // both happen before this method returns.
        if (EmptyUtils.isNotEmpty(ooId)) {
            requestOrderInfo(
                    (r, s) -> onOrderQueried(ac, pr, ooId, balanceId, callback, r, s),
                    ooId);
        } else {
            openRouteWithParams(ac,
                    balanceId,
                    ooId,
                    pr.isMultiPay());
            callback.onPayFinish(pr);
        }
    }

    private static void onOrderQueried(Activity ac,
                                       PayResult pr,
                                       String ooId,
                                       String balanceId,
                                       PayFinishListener callback,
                                       int rescode,
                                       ServiceResult s) {
        BoardOrderInfoBean d = s.parseAs(BoardOrderInfoBean.class);

        // Falls back to the paySuccess route when the query failed, parsing gave nothing, the
        // order is missing, or boid is zero or negative; only this fallback records the payment
        // through LogUtilService.
        if (!s.success || null == d || null == d.getOrder() || d.getOrder().getBoid() <= 0) {
            ServiceFactory.create(LogUtilService.class).markPaySuccess(pr.getPayType(), ooId);
            openRouteWithParams(ac,
                    balanceId,
                    ooId,
                    pr.isMultiPay());
        } else {
            openShareBoard(ac, d);
        }
        // Runs after either branch, so the listener is notified once per portal reply.
        callback.onPayFinish(pr);
    }

    public static String getOrderId(Result2<BalanceInfoBean> balanceInfoBeanResult2) {
        return balanceInfoBeanResult2.data == null ? null : balanceInfoBeanResult2.data.getOrderId();
    }
}
