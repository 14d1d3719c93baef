package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist;

import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.utils.OrderActions;

/**
 * The order requests of the older seller list, run through the current OrderActions.
 */
public class OrderActionHelper {

    public static void fetchOrderDetail(FragmentManager manager, String orderId, ResultCallback<Result2<ListOrderDetail>> callback) {
        OrderActions.refreshOrderItem(manager, orderId, callback);
    }

    /**
     * Gives the buyer 12 more hours to pay.
     */
    public static void extendPayTime(FragmentManager manager, String orderId, ResultCallback<Result2<EmptyResult>> callback) {
        OrderActions.delayPay(manager, orderId, callback);
    }

    /**
     * Gives the buyer more time to confirm receipt.
     */
    public static void extendReceiveTime(FragmentManager manager, String orderId, ResultCallback<Result2<EmptyResult>> callback) {
        OrderActions.delayReceive(manager, orderId, callback);
    }

    public static void deleteOrder(FragmentManager manager, String orderId, ResultCallback<Result2<EmptyResult>> callback) {
        OrderActions.deleteOrder(manager, orderId, callback);
    }
}
