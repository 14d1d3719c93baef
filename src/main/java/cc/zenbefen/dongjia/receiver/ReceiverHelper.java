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

    /**
     * The older pay pages' message: a short toast; an empty message shows nothing.
     */
    public static void show(Context context, String message) {
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
