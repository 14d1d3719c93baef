/*
 * Forwards each buyer list request to ordermanager.utils.OrderActions with its arguments
 * unchanged, keeping the older method names. The class holds no state. BuyerOrderRepository
 * inherits these static methods and calls fetchOrder and remindShip under other names.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist;

import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.utils.OrderActions;

/**
 * The order requests of the older buyer list, run through the current OrderActions.
 */
public class OrderRequestHelper {

    public static void fetchOrder(FragmentManager manager, String orderId, ResultCallback<Result2<ListOrderDetail>> callback) {
        // Maps to refreshOrderItem, which hands the order back as a ListOrderDetail.
        OrderActions.refreshOrderItem(manager, orderId, callback);
    }

    public static void remindShip(FragmentManager manager, String orderId, ResultCallback<Result2<EmptyResult>> callback) {
        OrderActions.remindShipping(manager, orderId, callback);
    }

    public static void confirmReceipt(FragmentManager manager, String orderId, ResultCallback<Result2<EmptyResult>> callback) {
        OrderActions.confirmReceive(manager, orderId, callback);
    }

    public static void updateAddress(FragmentManager manager, String orderId, String addressId, ResultCallback<Result2<EmptyResult>> callback) {
        // Maps to setOrderAddress. addressId is the id of a saved address, sent after the order
        // id.
        OrderActions.setOrderAddress(manager, orderId, addressId, callback);
    }

    public static void cancelOrder(FragmentManager manager, String orderId, ResultCallback<Result2<EmptyResult>> callback) {
        OrderActions.cancelOrder(manager, orderId, callback);
    }
}
