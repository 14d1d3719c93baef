package cc.zenbefen.dongjia.eventbus;

/**
 * Asks the live yard to reload.
 */
public class ReloadEvent {
}
