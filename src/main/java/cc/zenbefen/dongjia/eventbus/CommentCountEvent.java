package cc.zenbefen.dongjia.eventbus;

/**
 * Posted (sticky) when a post's comment count changes: delta is added to the count shown for the
 * item at position.
 */
public class CommentCountEvent {

    public final int position;
    public final int delta;
    public final int type;

    public CommentCountEvent(int position, int delta, int type) {
        this.position = position;
        this.delta = delta;
        this.type = type;
    }
}
