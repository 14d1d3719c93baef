package cc.zenbefen.dongjia.eventbus;

/**
 * Posted (sticky) after a comment is sent or removed: delta is added to the count shown for the
 * item at position.
 */
public class CommentEvent {

    public final int position;
    public final int delta;
    public final int type;

    public CommentEvent(int position, int delta, int type) {
        this.position = position;
        this.delta = delta;
        this.type = type;
    }
}
