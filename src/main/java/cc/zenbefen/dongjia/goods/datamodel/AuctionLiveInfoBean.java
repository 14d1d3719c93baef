package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * The auction live a work belongs to, shown under the goods detail. status 1 is not yet started,
 * 2 is live; subscribeStatus 1 means the user is reminded. id is the session, liveId its room, which
 * the user books.
 */
public class AuctionLiveInfoBean {
    @SerializedName("id")
    private long id;

    @SerializedName("liveId")
    private long liveId;

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    @SerializedName("status")
    private int status;

    @SerializedName("startTime")
    private long startTime;

    @SerializedName("subscribeStatus")
    private int subscribeStatus;

    public long getId() {
        return id;
    }

    public long getLiveId() {
        return liveId;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }
}
