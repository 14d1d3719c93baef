package cc.zenbefen.dongjia.receiver;

import cc.zenbefen.dongjia.model.Order;

/**
 * Order changes (see OrderObserver) as the older auction lists take them: a cancelled order is
 * removed, an updated or moved-on one is updated (as in OrderStatusReceiver). Registered with
 * register(context) and unregistered by the caller.
 */
public abstract class OrderStatusReceiver2 extends OrderStatusReceiver {

    @Override
    public void onOrderClosed(Order order) {
        onOrderRemoved(order);
    }

    @Override
    public void onMessage(String message, int messageId) {
    }

    public abstract void onOrderRemoved(Order order);

    public abstract void onOrderAdded(Order order);
}
