package cc.zenbefen.dongjia.event;

/**
 * Progress of the update download, posted on the EventBus. total is -1 while the size is not
 * known yet.
 */
public class DownloadProgressEvent {

    public final float downloaded;
    public final float total;

    public DownloadProgressEvent(long downloaded, long total) {
        this.downloaded = downloaded;
        this.total = total;
    }
}
