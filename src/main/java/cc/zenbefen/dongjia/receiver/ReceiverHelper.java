package cc.zenbefen.dongjia.receiver;

import android.content.Context;
import android.content.Intent;

import cc.zenbefen.dongjia.model.Order;

/**
 * Broadcasts of the older order screens: the action tells what happened to the order, and the
 * order itself travels under EXTRA_ORDER.
 */
public class ReceiverHelper {

    public static final String EXTRA_ORDER = "order";

    public static void sendOrderBroadcast(Context context, String action, Order order) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ORDER, order);
        context.sendBroadcast(intent);
    }
}
