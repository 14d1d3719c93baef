/*
 * Forwards each seller detail request, with its arguments in the same order, to the matching
 * method of ordermanager.utils.OrderActions. saveNotes maps to modifyOrderNoteSeller and
 * bindAddress maps to setOrderAddress; the other names match. Each result reaches the caller's
 * callback as a Result2 that carries only success or an error. The class keeps no state, so its
 * calls need no order.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist;

import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.ResultCallback;

/**
 * The order requests of the older seller detail, run through the current OrderActions.
 */
public class OrderActions {

    /**
     * Saves the seller's notes on the order.
     */
    public static void saveNotes(FragmentManager manager, String orderId, String notes, ResultCallback<Result2<EmptyResult>> callback) {
        // The current class is written out in full because, inside this body, the simple name
        // OrderActions means this class itself. A bare call would resolve to these methods
        // instead.
        cc.zenbefen.dongjia.ordermanager.utils.OrderActions.modifyOrderNoteSeller(manager, orderId, notes, callback);
    }

    public static void deleteOrder(FragmentManager manager, String orderId, ResultCallback<Result2<EmptyResult>> callback) {
        cc.zenbefen.dongjia.ordermanager.utils.OrderActions.deleteOrder(manager, orderId, callback);
    }

    /**
     * Gives the buyer 12 more hours to pay.
     */
    public static void delayPay(FragmentManager manager, String orderId, ResultCallback<Result2<EmptyResult>> callback) {
        cc.zenbefen.dongjia.ordermanager.utils.OrderActions.delayPay(manager, orderId, callback);
    }

    public static void cancelOrder(FragmentManager manager, String orderId, ResultCallback<Result2<EmptyResult>> callback) {
        // Nothing here checks whether the order's status still allows cancelling; the request goes
        // out as it is.
        cc.zenbefen.dongjia.ordermanager.utils.OrderActions.cancelOrder(manager, orderId, callback);
    }

    public static void delayReceive(FragmentManager manager, String orderId, ResultCallback<Result2<EmptyResult>> callback) {
        cc.zenbefen.dongjia.ordermanager.utils.OrderActions.delayReceive(manager, orderId, callback);
    }

    public static void remindShipping(FragmentManager manager, String orderId, ResultCallback<Result2<EmptyResult>> callback) {
        cc.zenbefen.dongjia.ordermanager.utils.OrderActions.remindShipping(manager, orderId, callback);
    }

    public static void confirmReceive(FragmentManager manager, String orderId, ResultCallback<Result2<EmptyResult>> callback) {
        cc.zenbefen.dongjia.ordermanager.utils.OrderActions.confirmReceive(manager, orderId, callback);
    }

    /**
     * Sets the order's shipping address (an address id).
     */
    public static void bindAddress(FragmentManager manager, String orderId, String addressId, ResultCallback<Result2<EmptyResult>> callback) {
        // The order id comes first and the address id second, as setOrderAddress takes them.
        cc.zenbefen.dongjia.ordermanager.utils.OrderActions.setOrderAddress(manager, orderId, addressId, callback);
    }
}
