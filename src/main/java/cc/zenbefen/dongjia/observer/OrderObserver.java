/*
 * In-app broadcast channel for order changes. The static senders wrap an Order in an Intent
 * limited to this package, and a registered subclass instance receives it, reads the order back
 * and dispatches by action to one of three abstract handlers. A screen must call register before
 * it hears anything and unregister with the same context when done; the receiver keeps no state of
 * its own.
 */
package cc.zenbefen.dongjia.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cc.zenbefen.dongjia.model.Order;

/**
 * Order changes of the older order screens. A screen that changes an order sends them; a screen
 * showing the order registers a subclass and hears the new copy (onOrderUpdate), a status change
 * (onOrderStatusChange) or a cancelled order (cancel).
 */
public abstract class OrderObserver extends BroadcastReceiver {

    public static final String ACTION_ORDER_UPDATE = "cc.zenbefen.dongjia.observer.OrderObserver.ACTION_ORDER_UPDATE";
    public static final String ACTION_ORDER_STATUS = "cc.zenbefen.dongjia.observer.OrderObserver.ACTION_ORDER_STATUS";
    public static final String ACTION_ORDER_CANCEL = "cc.zenbefen.dongjia.observer.OrderObserver.ACTION_ORDER_CANCEL";
    /**
     * All three actions carry the order under this one key, which send and onReceive must share.
     */
    public static final String EXTRA_ORDER = "order";

    public static void sendOrderUpdate(Context context, Order order) {
        send(context, ACTION_ORDER_UPDATE, order);
    }

    public static void sendOrderStatusChange(Context context, Order order) {
        send(context, ACTION_ORDER_STATUS, order);
    }

    public static void sendOrderCancel(Context context, Order order) {
        send(context, ACTION_ORDER_CANCEL, order);
    }

    private static void send(Context context, String action, Order order) {
        Intent intent = new Intent(action);
        // Setting the package keeps delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        // The order goes in as a Serializable extra, read back in onReceive with
        // getSerializableExtra and a cast.
        intent.putExtra(EXTRA_ORDER, order);
        context.sendBroadcast(intent);
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ORDER_UPDATE);
        filter.addAction(ACTION_ORDER_STATUS);
        filter.addAction(ACTION_ORDER_CANCEL);
        // From Android 13 the export flag can be given; RECEIVER_NOT_EXPORTED stops other apps
        // from delivering these actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister(Context context) {
        // Android throws IllegalArgumentException if this receiver is not registered on this
        // context.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields null, which the handlers receive as is.
        Order order = (Order) intent.getSerializableExtra(EXTRA_ORDER);
        if (ACTION_ORDER_UPDATE.equals(intent.getAction())) {
            onOrderUpdate(order);
        } else if (ACTION_ORDER_STATUS.equals(intent.getAction())) {
            onOrderStatusChange(order);
        } else if (ACTION_ORDER_CANCEL.equals(intent.getAction())) {
            cancel(order);
        }
    }

    public abstract void onOrderUpdate(Order order);

    public abstract void onOrderStatusChange(Order order);

    public abstract void cancel(Order order);
}
