package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist;

import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;

/**
 * The order requests of the older seller search list (OrderActionHelper's, under its names).
 */
public class BuyerOrderActions extends OrderActionHelper {

    public static void loadOrder(FragmentManager manager, String orderId, ResultCallback<Result2<ListOrderDetail>> callback) {
        fetchOrderDetail(manager, orderId, callback);
    }
}
