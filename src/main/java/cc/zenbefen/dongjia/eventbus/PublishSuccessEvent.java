package cc.zenbefen.dongjia.eventbus;

/**
 * Posted (sticky) after an application or publish goes through.
 */
public class PublishSuccessEvent {
}
