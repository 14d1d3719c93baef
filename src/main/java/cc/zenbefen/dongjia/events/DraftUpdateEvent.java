package cc.zenbefen.dongjia.events;

/**
 * A rich post draft was saved or changed state; draft lists reload.
 */
public class DraftUpdateEvent {
}
