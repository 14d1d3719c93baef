package cc.zenbefen.dongjia.eventbus;

/**
 * Posted after a post is deleted.
 */
public class PostDeletedEvent {

    public final int type;

    public PostDeletedEvent(int type) {
        this.type = type;
    }
}
