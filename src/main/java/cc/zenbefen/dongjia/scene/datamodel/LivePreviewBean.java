/*
 * Holds preview data for a live session as deserialized by Gson, including a nested Craftsman
 * object. Getters and setters only store and return values, and nothing here validates or converts
 * them. The deposit appears twice: as a long under deposit and as a string under previewDeposit.
 * This class never reconciles the two.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class LivePreviewBean {

    @SerializedName("title")
    private String title;
    /**
     * startTime is a raw long, with no time unit applied or converted here.
     */
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("subscribe")
    private boolean subscribe;
    /**
     * subscribeCount and auctionCount are plain ints from the JSON and are not linked to subscribe
     * or to any list.
     */
    @SerializedName("subscribeCount")
    private int subscribeCount;
    @SerializedName("auctionCount")
    private int auctionCount;
    @SerializedName("deposit")
    private long deposit;
    @SerializedName("desc")
    private String desc;

    @SerializedName("liveId")
    private long liveId;

    /**
     * Null when the JSON has no craftsman key. Callers must check before reading its fields.
     */
    @SerializedName("craftsman")
    private Craftsman craftsman;

    @SerializedName("sessionId")
    private long sessionId;

    /**
     * Stored as text, so it can differ from deposit. Callers choose which one to show.
     */
    @SerializedName("previewDeposit")
    private String previewDeposit;

    /**
     * 保证金申明文案及跳转链接
     */
    @SerializedName("depositAgreementTitle")
    private String depositAgreementTitle;
    @SerializedName("depositAgreementUrl")
    private String depositAgreementUrl;
    /**
     * 直播间封面
     */
    @SerializedName("cover")
    private String cover;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public int getAuctionCount() {
        return auctionCount;
    }

    public void setAuctionCount(int auctionCount) {
        this.auctionCount = auctionCount;
    }

    public long getDeposit() {
        return deposit;
    }

    public void setDeposit(long deposit) {
        this.deposit = deposit;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Craftsman getCraftsman() {
        return craftsman;
    }

    public void setCraftsman(Craftsman craftsman) {
        this.craftsman = craftsman;
    }

    /**
     * The boolean getter uses the get prefix. Gson reads the field directly, so the accessor name
     * does not affect the subscribe key.
     */
    public boolean getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getDepositAgreementTitle() {
        return depositAgreementTitle;
    }

    public void setDepositAgreementTitle(String depositAgreementTitle) {
        this.depositAgreementTitle = depositAgreementTitle;
    }

    public String getDepositAgreementUrl() {
        return depositAgreementUrl;
    }

    public void setDepositAgreementUrl(String depositAgreementUrl) {
        this.depositAgreementUrl = depositAgreementUrl;
    }

    public String getPreviewDeposit() {
        return previewDeposit;
    }

    public void setPreviewDeposit(String previewDeposit) {
        this.previewDeposit = previewDeposit;
    }

    /**
     * A static nested class, so it can be created without an enclosing LivePreviewBean. id is a
     * long, and the string fields stay null when their keys are absent.
     */
    public static class Craftsman {
        @SerializedName("username")
        private String username;
        @SerializedName("title")
        private String title;
        @SerializedName("id")
        private long id;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("brief")
        private String brief;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }
    }
}
