package cc.zenbefen.dongjia.receiver;

import cc.zenbefen.dongjia.model.Order;
import cc.zenbefen.dongjia.observer.OrderObserver;

/**
 * Order changes (see OrderObserver) as the older auction lists take them: a cancelled order is
 * removed, an updated or moved-on one is updated. Registered with register(context) and
 * unregistered by the caller.
 */
public abstract class OrderStatusReceiver2 extends OrderObserver {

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
        onOrderRemoved(order);
    }

    public abstract void onOrderRemoved(Order order);

    public abstract void onOrderAdded(Order order);

    public abstract void onOrderUpdated(Order order);
}
