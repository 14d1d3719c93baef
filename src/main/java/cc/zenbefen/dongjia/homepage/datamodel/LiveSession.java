/*
 * Gson model of one live session and the auction lots shown in it. The outer object holds
 * identifiers, craftsman display fields, state, timing and counters, and its "auctions" array is
 * mapped into nested LiveAuctionItem objects. The class only stores values: it derives and checks
 * nothing, and none of its methods read the LIVE_KIND constants.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ==============================================
 * <p>
 * Describe: 场次模型
 * <p/>
 * ===============================================
 */
public class LiveSession {

    /**
     * sessionId and liveId are both longs read from separate keys; nothing in this class relates
     * one to the other.
     */
    @SerializedName("sessionId")
    private long sessionId;

    @SerializedName("cover")
    private String cover;

    @SerializedName("craftsAvatar")
    private String craftsAvatar;

    @SerializedName("craftsName")
    private String craftsName;

    @SerializedName("craftsTitle")
    private String craftsTitle;

    @SerializedName("liveState")
    private int liveState;

    /**
     * Primitive fields such as livePlanStartTime, liveState and viewCount read as 0 when their key
     * is absent, so a real 0 cannot be told apart from a missing value.
     */
    @SerializedName("livePlanStartTime")
    private long livePlanStartTime;

    /**
     * The JSON key is "isSubscribed" and the accessors are isSubscribed and setSubscribed. Gson
     * binds by field, not by accessor, so renaming the accessors does not affect parsing.
     */
    @SerializedName("isSubscribed")
    private boolean isSubscribed;

    @SerializedName("viewCount")
    private int viewCount;

    /**
     * auctions is null, not empty, when the key is absent, so callers iterating getAuctions need a
     * null check.
     */
    @SerializedName("auctions")
    private List<LiveAuctionItem> auctions;

    @SerializedName("title")
    private String title;

    @SerializedName("liveId")
    private long liveId;

    //region 直播间种类标记
    public static final int LIVE_KIND_A = 1;
    /**
     * The kind constants run from 1 to 3, with A as 1, B as 2 and C as 3, and no method in this
     * class compares anything against them.
     */
    public static final int LIVE_KIND_B = 2;
    public static final int LIVE_KIND_C = 3;
    //endregion

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCraftsAvatar() {
        return craftsAvatar;
    }

    public void setCraftsAvatar(String craftsAvatar) {
        this.craftsAvatar = craftsAvatar;
    }

    public String getCraftsName() {
        return craftsName;
    }

    public void setCraftsName(String craftsName) {
        this.craftsName = craftsName;
    }

    public String getCraftsTitle() {
        return craftsTitle;
    }

    public void setCraftsTitle(String craftsTitle) {
        this.craftsTitle = craftsTitle;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public long getLivePlanStartTime() {
        return livePlanStartTime;
    }

    public void setLivePlanStartTime(long livePlanStartTime) {
        this.livePlanStartTime = livePlanStartTime;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public List<LiveAuctionItem> getAuctions() {
        return auctions;
    }

    public void setAuctions(List<LiveAuctionItem> auctions) {
        this.auctions = auctions;
    }

    /**
     * Gson builds one of these for each element of "auctions" through the public no-argument
     * constructor and then fills its fields by key; currentPrice, itemId and state read 0 when
     * missing.
     */
    public static class LiveAuctionItem {

        public LiveAuctionItem() {
        }

        @SerializedName("cover")
        private String cover;

        @SerializedName("currentPrice")
        private long currentPrice;

        @SerializedName("itemId")
        private long itemId;

        @SerializedName("state")
        private int state;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public long getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(long currentPrice) {
            this.currentPrice = currentPrice;
        }

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
