package cc.zenbefen.dongjia.event;

/**
 * Posted on the EventBus when a certified craftsman's space loads: the number of works and the
 * balance, for the shop tab.
 */
public class OrderCountEvent {

    public final int itemCount;
    public final long balance;

    public OrderCountEvent(int itemCount, long balance) {
        this.itemCount = itemCount;
        this.balance = balance;
    }
}
