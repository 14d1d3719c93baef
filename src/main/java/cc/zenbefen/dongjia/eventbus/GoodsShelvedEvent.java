package cc.zenbefen.dongjia.eventbus;

/**
 * Posted (sticky) after a goods item is taken off or put on the shelf.
 */
public class GoodsShelvedEvent {
}
