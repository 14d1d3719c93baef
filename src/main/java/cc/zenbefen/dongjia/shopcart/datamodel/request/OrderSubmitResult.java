package cc.zenbefen.dongjia.shopcart.datamodel.request;

import java.util.ArrayList;
import java.util.List;

/**
 * The older checkout's submit answer: the payment body, with its orders as OrderSubmitItems.
 */
public class OrderSubmitResult extends PaymentRequest {

    public OrderSubmitResult() {
    }

    public OrderSubmitResult(PaymentRequest request) {
        setBalanceId(request.getBalanceId());
        setRealpay(request.getRealpay());
        setOrderId(request.getOrderId());
        setOrders(request.getOrders());
    }

    /**
     * Null when the answer has no orders. A realpay that is no number counts as 0.
     */
    public List<OrderSubmitItem> getItems() {
        List<OrderPayment> orders = getOrders();
        if (orders == null) {
            return null;
        }
        List<OrderSubmitItem> items = new ArrayList<>();
        for (OrderPayment order : orders) {
            long amount = 0;
            try {
                amount = Long.parseLong(order.realpay);
            } catch (NumberFormatException ignored) {
            }
            items.add(new OrderSubmitItem(order.id, amount));
        }
        return items;
    }
}
