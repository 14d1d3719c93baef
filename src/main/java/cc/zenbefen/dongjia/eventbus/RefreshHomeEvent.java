package cc.zenbefen.dongjia.eventbus;

/**
 * Asks the home page to reload (sticky).
 */
public class RefreshHomeEvent {
}
