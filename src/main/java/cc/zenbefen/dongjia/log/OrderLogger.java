package cc.zenbefen.dongjia.log;

import java.util.List;

import cc.zenbefen.dongjia.rose.EventTracker;

/**
 * Orders placed from the older checkout screens.
 */
public class OrderLogger {

    /**
     * One order was created; amount in fen.
     */
    public static void logOrder(String orderId, long amount) {
        EventTracker.create().trackTrigger("order_create")
                .addProperty("order_id", orderId)
                .addProperty("amount", amount)
                .send();
    }

    /**
     * A submit created the given orders, totalAmount in fen.
     */
    public static void logSubmit(List<String> orderIds, String totalAmount) {
        EventTracker.create().trackTrigger("order_submit")
                .addProperty("order_ids", orderIds)
                .addProperty("amount", totalAmount)
                .send();
    }
}
