/*
 * Renames two of the static requests it inherits from OrderRequestHelper. Each call forwards the
 * same arguments, and the callback gets the result.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist;

import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;

/**
 * The order requests of the older buyer search list (OrderRequestHelper's, under its names).
 */
public class BuyerOrderRepository extends OrderRequestHelper {

    public static void getOrderDetail(FragmentManager manager, String orderId, ResultCallback<Result2<ListOrderDetail>> callback) {
        // The callback receives the one order as a ListOrderDetail inside a Result2.
        fetchOrder(manager, orderId, callback);
    }

    public static void remindDelivery(FragmentManager manager, String orderId, ResultCallback<Result2<EmptyResult>> callback) {
        // The body is an EmptyResult, so the callback learns only success or the error.
        remindShip(manager, orderId, callback);
    }
}
