/*
 * Carries the user's feature switches from JSON: proxy bidding rights and whether proxy bidding is
 * on, the proxy bidding rule text, VIP visibility, marketing notifications, the offer dynamic
 * effect, anonymous mode, offer-exceed push, conference taste, the marketing, subscription and
 * express pushes, and personalised recommendation. Each boolean is bound to a JSON key of the same
 * name, including its is or has prefix, and stays false when that key is absent. Getters and
 * setters read and write the fields directly, with no checks or links between flags. For example,
 * setting proxy bidding enabled does not look at the rights flag here.
 */
package cc.zenbefen.dongjia.setting.datamodel;

import com.google.gson.annotations.SerializedName;

public class PrivilegeConfig {
    /**
     * This flag is read through hasProxyBiddingRights() and written through
     * setProxyBiddingRights(), not through an is/set pair like the other flags.
     */
    @SerializedName("hasProxyBiddingRights")
    private boolean hasProxyBiddingRights;

    @SerializedName("isProxyBiddingEnabled")
    private boolean isProxyBiddingEnabled;

    /**
     * The only string in the class; its getter returns null when the key is missing, so callers
     * must check it before showing it.
     */
    @SerializedName("configProxyBiddingRule")
    private String configProxyBiddingRule;

    @SerializedName("isVipVisible")
    private boolean isVipVisible;

    @SerializedName("isMarketingNotificationEnabled")
    private boolean isMarketingNotificationEnabled;

    @SerializedName("isShowOfferDynamicEffect")
    private boolean isShowOfferDynamicEffect;

    @SerializedName("isAnonymousEnabled")
    private boolean isAnonymousEnabled;

    @SerializedName("isOfferExceedPushEnable")
    private boolean isOfferExceedPushEnable;

    @SerializedName("isConferenceTasteEnabled")
    private boolean isConferenceTasteEnabled;

    /**
     * These three push flags are stored apart from isMarketingNotificationEnabled and
     * isOfferExceedPushEnable, and nothing here keeps any of them in step.
     */
    @SerializedName("isMarketingPush")
    private boolean isMarketingPush;
    @SerializedName("isSubscriptionPush")
    private boolean isSubscriptionPush;
    @SerializedName("isExpressPush")
    private boolean isExpressPush;

    @SerializedName("isPersonalizeRecommend")
    private boolean isPersonalizeRecommend;

    public boolean isPersonalizeRecommend() {
        return isPersonalizeRecommend;
    }

    /**
     * The parameter has the same name as the field, so the assignment must go through this; the
     * other setters use unprefixed parameter names and assign directly.
     */
    public void setPersonalizeRecommend(boolean isPersonalizeRecommend) {
        this.isPersonalizeRecommend = isPersonalizeRecommend;
    }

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

    public boolean hasProxyBiddingRights() {
        return hasProxyBiddingRights;
    }

    public void setProxyBiddingRights(boolean proxyBiddingRights) {
        hasProxyBiddingRights = proxyBiddingRights;
    }

    public boolean isProxyBiddingEnabled() {
        return isProxyBiddingEnabled;
    }

    public void setProxyBiddingEnabled(boolean proxyBiddingEnabled) {
        isProxyBiddingEnabled = proxyBiddingEnabled;
    }

    public String getConfigProxyBiddingRule() {
        return configProxyBiddingRule;
    }

    public void setConfigProxyBiddingRule(String configProxyBiddingRule) {
        this.configProxyBiddingRule = configProxyBiddingRule;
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

    public boolean isAnonymousEnabled() {
        return isAnonymousEnabled;
    }

    public void setAnonymousEnabled(boolean anonymousEnabled) {
        isAnonymousEnabled = anonymousEnabled;
    }

    public boolean isOfferExceedPushEnable() {
        return isOfferExceedPushEnable;
    }

    public void setOfferExceedPushEnable(boolean offerExceedPushEnable) {
        isOfferExceedPushEnable = offerExceedPushEnable;
    }

    public boolean isConferenceTasteEnabled() {
        return isConferenceTasteEnabled;
    }

    public void setConferenceTasteEnabled(boolean conferenceTasteEnabled) {
        isConferenceTasteEnabled = conferenceTasteEnabled;
    }
}
