/*
 * One scheduled live in the pre-live list, built either from JSON through the serialized names or
 * by the all-field constructor. Every field is fixed after construction except subscribed, which
 * setSubscribed can change on the object the list already holds.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 预告列表中的一场直播
 */
public class PreLiveItem {
    @SerializedName("desc")
    private String desc;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("hostTitle")
    private String hostTitle;
    @SerializedName("subscribed")
    private boolean subscribed;
    @SerializedName("title")
    private String title;
    /**
     * auctionId, liveId and sessionId are stored separately, and none of them is derived from
     * another.
     */
    @SerializedName("auctionId")
    private long auctionId;
    @SerializedName("liveId")
    private long liveId;
    @SerializedName("sessionId")
    private long sessionId;

    public String getDesc() {
        return desc;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getHostTitle() {
        return hostTitle;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public String getTitle() {
        return title;
    }

    public long getAuctionId() {
        return auctionId;
    }

    public long getLiveId() {
        return liveId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public PreLiveItem(String desc, String avatar, String hostTitle, boolean subscribed, String title,
                       long auctionId, long liveId, long sessionId) {
        this.desc = desc;
        this.avatar = avatar;
        this.hostTitle = hostTitle;
        this.subscribed = subscribed;
        this.title = title;
        this.auctionId = auctionId;
        this.liveId = liveId;
        this.sessionId = sessionId;
    }

    /**
     * The only mutator; it changes the item in place, so a list showing it has to be redrawn to
     * reflect the new state.
     */
    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
