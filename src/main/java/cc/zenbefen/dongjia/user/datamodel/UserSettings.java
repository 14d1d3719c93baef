/*
 * Holds the user's settings flags as Gson reads them from JSON, plus one rule text, and implements
 * Serializable so the object can go through Java serialization. Most boolean setters drop the is
 * prefix; Gson matches JSON keys to the fields through the annotations, so the method names do not
 * affect the keys. No method reads one flag to decide another.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户设置 -- Model
 */
public class UserSettings implements Serializable {

    @SerializedName("isVipVisible")
    private boolean isVipVisible;

    /**
     * Rights and enabled state are held as two separate flags; the class does not link them, so
     * each takes whatever the JSON sends.
     */
    @SerializedName("hasProxyBiddingRights")
    private boolean hasProxyBiddingRights;

    @SerializedName("isProxyBiddingEnabled")
    private boolean isProxyBiddingEnabled;

    @SerializedName("isAnonymousEnabled")
    private boolean isAnonymousEnabled;

    /**
     * Has a getter but no setter, so its value comes only from deserialization; it stays null when
     * the key is absent.
     */
    @SerializedName("configProxyBiddingRule")
    private String configProxyBiddingRule;

    /**
     * Missing keys leave each of these booleans false, so an absent key reads the same as a
     * disabled setting.
     */
    @SerializedName("isMarketingNotificationEnabled") //是否开启接收签到等运营活动相关消息
    private boolean isMarketingNotificationEnabled;

    @SerializedName("isMarketingPush")
    private boolean isMarketingPush; // 营销信息推送是否启用

    @SerializedName("isSubscriptionPush")
    private boolean isSubscriptionPush; // 订阅商品推送是否启用

    @SerializedName("isExpressPush")
    private boolean isExpressPush; // 包裹物流推送是否启用

    @SerializedName("isOfferExceedPushEnable")  //出价被超出推送是否启用
    private boolean isOfferExceedPushEnable;

    @SerializedName("isShowOfferDynamicEffect")
    private boolean isShowOfferDynamicEffect; // 竞价 是否开启"出价状态动态提示"

    public boolean isMarketingPush() {
        return isMarketingPush;
    }

    public void setMarketingPush(boolean marketingPush) {
        isMarketingPush = marketingPush;
    }

    public boolean isSubscriptionPush() {
        return isSubscriptionPush;
    }

    public void setSubscriptionPush(boolean subscriptionPush) {
        isSubscriptionPush = subscriptionPush;
    }

    public boolean isExpressPush() {
        return isExpressPush;
    }

    public void setExpressPush(boolean expressPush) {
        isExpressPush = expressPush;
    }

    public boolean isVipVisible() {
        return isVipVisible;
    }

    public void setVipVisible(boolean vipVisible) {
        isVipVisible = vipVisible;
    }

    /**
     * The getter adds an is prefix to the has field name; renaming it changes only the Java API,
     * not the JSON key.
     */
    public boolean isHasProxyBiddingRights() {
        return hasProxyBiddingRights;
    }

    public void setHasProxyBiddingRights(boolean hasProxyBiddingRights) {
        this.hasProxyBiddingRights = hasProxyBiddingRights;
    }

    public boolean isProxyBiddingEnabled() {
        return isProxyBiddingEnabled;
    }

    public void setProxyBiddingEnabled(boolean proxyBiddingEnabled) {
        isProxyBiddingEnabled = proxyBiddingEnabled;
    }

    public boolean isAnonymousEnabled() {
        return isAnonymousEnabled;
    }

    public void setAnonymousEnabled(boolean anonymousEnabled) {
        isAnonymousEnabled = anonymousEnabled;
    }

    public String getConfigProxyBiddingRule() {
        return configProxyBiddingRule;
    }

    public boolean isMarketingNotificationEnabled() {
        return isMarketingNotificationEnabled;
    }

    public void setMarketingNotificationEnabled(boolean marketingNotificationEnabled) {
        isMarketingNotificationEnabled = marketingNotificationEnabled;
    }

    public boolean isShowOfferDynamicEffect() {
        return isShowOfferDynamicEffect;
    }

    public void setShowOfferDynamicEffect(boolean showOfferDynamicEffect) {
        isShowOfferDynamicEffect = showOfferDynamicEffect;
    }

    public boolean isOfferExceedPushEnable() {
        return isOfferExceedPushEnable;
    }

    public void setOfferExceedPushEnable(boolean offerExceedPushEnable) {
        isOfferExceedPushEnable = offerExceedPushEnable;
    }
}
