package cc.zenbefen.dongjia.eventbus;

/**
 * Asks a list to reload; type names the list.
 */
public class RefreshEvent {

    public final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }
}
