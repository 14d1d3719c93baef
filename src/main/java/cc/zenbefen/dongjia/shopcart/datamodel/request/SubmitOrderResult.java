package cc.zenbefen.dongjia.shopcart.datamodel.request;

import java.util.ArrayList;
import java.util.List;

/**
 * The older single-item checkout's submit answer: the payment body with its order ids and total.
 */
public class SubmitOrderResult extends OrderSubmitResult {

    public SubmitOrderResult() {
    }

    public SubmitOrderResult(PaymentRequest request) {
        super(request);
    }

    /**
     * Empty when the answer has no orders.
     */
    public List<String> getOrderIds() {
        List<String> ids = new ArrayList<>();
        List<OrderSubmitItem> items = getItems();
        if (items != null) {
            for (OrderSubmitItem item : items) {
                ids.add(item.orderId);
            }
        }
        return ids;
    }

    /**
     * The amount to pay in fen, 0 when the answer has none.
     */
    public long getTotalAmount() {
        return getRealpay() == null ? 0 : getRealpay();
    }
}
