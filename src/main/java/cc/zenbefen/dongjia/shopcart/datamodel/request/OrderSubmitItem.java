package cc.zenbefen.dongjia.shopcart.datamodel.request;

/**
 * One order created by a checkout submit; amount in fen.
 */
public class OrderSubmitItem {
    public String orderId;
    public long amount;

    public OrderSubmitItem() {
    }

    public OrderSubmitItem(String orderId, long amount) {
        this.orderId = orderId;
        this.amount = amount;
    }
}
