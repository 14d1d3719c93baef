package cc.zenbefen.dongjia.eventbus;

/**
 * Posted after a post is praised or unpraised.
 */
public class PraiseEvent {

    public final int type;

    public PraiseEvent(int type) {
        this.type = type;
    }
}
