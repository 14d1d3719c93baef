package cc.zenbefen.dongjia.event;

/**
 * Posted on the EventBus when a bound phone lets the user go on with the craftsman application.
 */
public class ApplyEvent {
}
