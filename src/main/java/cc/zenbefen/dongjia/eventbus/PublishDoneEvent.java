package cc.zenbefen.dongjia.eventbus;

/**
 * Posted when publishing ends; success tells the outcome.
 */
public class PublishDoneEvent {

    public final boolean success;

    public PublishDoneEvent(boolean success) {
        this.success = success;
    }
}
