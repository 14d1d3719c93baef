package cc.zenbefen.dongjia.eventbus;

/**
 * Posted after something of the user's is deleted; type names what (1 = photo).
 */
public class DeleteEvent {

    private final int type;

    public DeleteEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
