package cc.zenbefen.dongjia.live.homepage.model;

import java.io.Serializable;

/**
 * One live of a user's live list: status 1 not started (preview time), 2 live (viewers), 3 ended
 * (playback time and url). A top item is shown as the list's large first row.
 */
public class LiveHomeItem implements Serializable {

    private long liveId;
    private String title;
    private String desc;
    private String cover;
    private String url;
    private int status;
    private String previewTime;
    private String playbackTime;
    private long viewCount;
    private boolean topItem;

    public long getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public String getPreviewTime() {
        return previewTime;
    }

    public String getPlaybackTime() {
        return playbackTime;
    }

    public long getViewCount() {
        return viewCount;
    }

    public boolean isTopItem() {
        return topItem;
    }
}
