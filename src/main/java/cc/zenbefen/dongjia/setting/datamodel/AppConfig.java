/*
 * Holds app-wide options that Gson reads from JSON, each field bound to the key named in its
 * @SerializedName annotation. It carries a default brief text, a custom flag, several WeChat app
 * ids and a path, a hint, a feed title and a privacy switch. Only defaultBrief is normalised on
 * read; every other string getter returns the raw field, so a string key missing from the JSON
 * comes back as null.
 */
package cc.zenbefen.dongjia.setting.datamodel;

import com.google.gson.annotations.SerializedName;

public class AppConfig {

    @SerializedName("defaultBrief")
    private String defaultBrief;

    /**
     * Returns an empty string instead of null when the key was absent or null, so callers can use
     * the text without a null check.
     */
    public String getDefaultBrief() {
        return defaultBrief == null ? "" : defaultBrief;
    }

    public void setDefaultBrief(String defaultBrief) {
        this.defaultBrief = defaultBrief;
    }

    /**
     * The JSON key must be spelled isCustomAvaliable exactly as here; if it is missing, the field
     * stays false.
     */
    @SerializedName("isCustomAvaliable")
    private boolean isCustomAvaliable;
    @SerializedName("wechatAppId")
    private String wechatAppId;
    @SerializedName("liveWxMpAppId")
    private String liveWxMpAppId;

    @SerializedName("tlWxMpAppId")
    private String tlWxMpAppId;

    public String getTlWxMpAppId() {
        return tlWxMpAppId;
    }

    public void setTlWxMpAppId(String tlWxMpAppId) {
        this.tlWxMpAppId = tlWxMpAppId;
    }

    @SerializedName("auctionWxMpAppId")
    private String auctionWxMpAppId;

    @SerializedName("wechatPath")
    private String wechatPath;
    @SerializedName("recommendActivityHint")
    private String recommendActivityHint;

    @SerializedName("feed_craftsmanNews_title")
    private String feedCraftsmanNewsTitle;

    /**
     * Starts as false, and Gson only overwrites it when the JSON contains appPrivacyClose.
     */
    @SerializedName("appPrivacyClose")
    private boolean appPrivacyClose = false;

    public boolean isAppPrivacyClose() {
        return appPrivacyClose;
    }

    public void setAppPrivacyClose(boolean appPrivacyClose) {
        this.appPrivacyClose = appPrivacyClose;
    }

    public String getFeedCraftsmanNewsTitle() {
        return feedCraftsmanNewsTitle;
    }

    public void setFeedCraftsmanNewsTitle(String feedCraftsmanNewsTitle) {
        this.feedCraftsmanNewsTitle = feedCraftsmanNewsTitle;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public void setAuctionWxMpAppId(String auctionWxMpAppId) {
        this.auctionWxMpAppId = auctionWxMpAppId;
    }

    public String getAuctionWxMpAppId() {
        return auctionWxMpAppId;
    }

    public void setLiveWxMpAppId(String liveWxMpAppId) {
        this.liveWxMpAppId = liveWxMpAppId;
    }

    public String getWechatPath() {
        return wechatPath;
    }

    public String getRecommendActivityHint() {
        return recommendActivityHint;
    }

    public boolean isCustomAvaliable() {
        return isCustomAvaliable;
    }

    public void setCustomAvaliable(boolean avaliable) {
        isCustomAvaliable = avaliable;
    }

    public String getLiveWxMpAppId() {
        return liveWxMpAppId;
    }
}
