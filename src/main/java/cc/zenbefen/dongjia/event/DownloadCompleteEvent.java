package cc.zenbefen.dongjia.event;

/**
 * Posted on the EventBus when the update download has finished.
 */
public class DownloadCompleteEvent {
}
