package cc.zenbefen.dongjia.eventbus;

/**
 * A count on the user's space changed by delta; type names the count (2 = collections).
 */
public class CountEvent {

    public final int type;
    public final int delta;

    public CountEvent(int type, int delta) {
        this.type = type;
        this.delta = delta;
    }
}
