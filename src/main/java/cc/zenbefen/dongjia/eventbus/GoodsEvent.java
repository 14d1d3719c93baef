package cc.zenbefen.dongjia.eventbus;

/**
 * Posted when a goods item changes; type tells what changed.
 */
public class GoodsEvent {

    public final int type;

    public GoodsEvent(int type) {
        this.type = type;
    }
}
