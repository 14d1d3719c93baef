/*
 * Holds the "ext" block of the app configuration, as Configuration.getExt returns it after Gson
 * parsing. Several fields are renamed from their JSON keys, so the annotation, not the field name,
 * decides which key is read. The news title and default brief getters turn null into an empty
 * string. The mini-program ids and path and the activity hint return null when the server omits
 * them, so callers must check. minAppIdBoard and minAppPathBoard have no setters in this class.
 */
package cc.zenbefen.dongjia.data.network.bean;

import com.google.gson.annotations.SerializedName;

public class ConfigSheQuBean {
    @SerializedName("feed_craftsmanNews_title")
    private String feed_craftsmanNews_title;

    @SerializedName("defaultBrief")
    private String defaultBrief;

    /**
     * The JSON key wechatAppId lands in minAppIdBoard, and wechatPath lands in minAppPathBoard.
     */
    @SerializedName("wechatAppId")
    private String minAppIdBoard;
    @SerializedName("wechatPath")
    private String minAppPathBoard;

    /**
     * Read from auctionWxMpAppId; its setter is the only way besides parsing to change it.
     */
    @SerializedName("auctionWxMpAppId")
    private String minAppIdAuction;



    @SerializedName("recommendActivityHint")
    private String recommendActivityHint;

    @SerializedName("isCustomAvaliable")
    private boolean isCustomAvaliable;

    @SerializedName("liveWxMpAppId")
    private String liveWxMpAppId;

    /**
     * Defaults to false, the same value an absent key leaves.
     */
    @SerializedName("appPrivacyClose")
    private boolean appPrivacyClose = false;

    public boolean isAppPrivacyClose() {
        return appPrivacyClose;
    }

    public void setAppPrivacyClose(boolean appPrivacyClose) {
        this.appPrivacyClose = appPrivacyClose;
    }

    public String getFeed_craftsmanNews_title() {
        return feed_craftsmanNews_title == null ? "" : feed_craftsmanNews_title;
    }

    public void setFeed_craftsmanNews_title(String feed_craftsmanNews_title) {
        this.feed_craftsmanNews_title = feed_craftsmanNews_title;
    }

    public String getDefaultBrief() {
        return defaultBrief == null ? "" : defaultBrief;
    }

    public void setDefaultBrief(String defaultBrief) {
        this.defaultBrief = defaultBrief;
    }

    public String getMinAppIdBoard() {
        return minAppIdBoard;
    }


    public void setMinAppIdAuction(String minAppIdAuction) {
        this.minAppIdAuction = minAppIdAuction;
    }

    public String getMinAppIdAuction() {
        return minAppIdAuction;
    }

    public String getMinAppPathBoard() {
        return minAppPathBoard;
    }

    public String getRecommendActivityHint() {
        return recommendActivityHint;
    }

    public boolean isCustomAvaliable() {
        return isCustomAvaliable;
    }

    public void setCustomAvaliable(boolean customAvaliable) {
        isCustomAvaliable = customAvaliable;
    }

    public String getLiveWxMpAppId() {
        return liveWxMpAppId;
    }

    public void setLiveWxMpAppId(String liveWxMpAppId) {
        this.liveWxMpAppId = liveWxMpAppId;
    }
}
