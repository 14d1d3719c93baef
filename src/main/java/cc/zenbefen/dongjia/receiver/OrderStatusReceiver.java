package cc.zenbefen.dongjia.receiver;

import cc.zenbefen.dongjia.model.Order;
import cc.zenbefen.dongjia.observer.OrderObserver;

/**
 * Order changes (see OrderObserver) as the older order detail takes them: an updated or moved-on
 * order is updated, a cancelled one is closed. Registered with register(context) and unregistered
 * by the caller.
 */
public abstract class OrderStatusReceiver extends OrderObserver {

    @Override
    public void onOrderUpdate(Order order) {
        onOrderUpdated(order);
    }

    @Override
    public void onOrderStatusChange(Order order) {
        onOrderUpdated(order);
    }

    @Override
    public void cancel(Order order) {
        onOrderClosed(order);
    }

    public abstract void onOrderUpdated(Order order);

    public abstract void onOrderClosed(Order order);

    /**
     * A message about the order to show the user.
     */
    public abstract void onMessage(String message, int messageId);
}
