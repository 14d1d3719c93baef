/*
 * Read-only Gson model of an auction list entry, except subscribed, which has a setter.
 * toAuctionItem copies part of its fields into a new AuctionInfoBean for the card view. sessionId,
 * liveId, the crafts fields, auctionType, subscribedCount, viewCount and subscribed are not
 * copied.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import cc.zenbefen.dongjia.beans.display.AuctionInfoBean;
import com.google.gson.annotations.SerializedName;

/**
 * 拍卖页关注/推荐列表中的一项：sessionType 2 为直播专场（点击进直播间），其余为拍品（点击进拍品详情）；
 * state 0 为预展，显示开拍时间与提醒人数，否则显示当前价与出价次数。
 */
public class SessionItem2 {

    @SerializedName("sessionId")
    private long sessionId;

    @SerializedName("sessionType")
    private int sessionType;

    @SerializedName("itemId")
    private long itemId;

    /**
     * Kept apart from sessionId and itemId. toAuctionItem does not carry it over, so callers that
     * need it read it from this object.
     */
    @SerializedName("liveId")
    private long liveId;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    @SerializedName("craftsName")
    private String craftsName;

    @SerializedName("craftsAvatar")
    private String craftsAvatar;

    @SerializedName("craftsAvatarType")
    private int craftsAvatarType;

    @SerializedName("auctionType")
    private int auctionType;

    @SerializedName("state")
    private int state;

    @SerializedName("currentPrice")
    private long currentPrice;

    @SerializedName("offerCount")
    private int offerCount;

    @SerializedName("subscribedCount")
    private int subscribedCount;

    @SerializedName("viewCount")
    private long viewCount;

    @SerializedName("planStartTime")
    private long planStartTime;

    @SerializedName("planEndTime")
    private long planEndTime;

    /**
     * The only field with a setter, so it can change after parsing while everything else stays as
     * received.
     */
    @SerializedName("subscribed")
    private boolean subscribed;

    public long getSessionId() {
        return sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public long getItemId() {
        return itemId;
    }

    public long getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getCraftsName() {
        return craftsName;
    }

    public String getCraftsAvatar() {
        return craftsAvatar;
    }

    public int getCraftsAvatarType() {
        return craftsAvatarType;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public int getState() {
        return state;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public int getSubscribedCount() {
        return subscribedCount;
    }

    public long getViewCount() {
        return viewCount;
    }

    public long getPlanStartTime() {
        return planStartTime;
    }

    public long getPlanEndTime() {
        return planEndTime;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    /**
     * 转为拍品卡片（AuctionCardViewHolder）的展示数据；预展时当前价即起拍价
     */
    public AuctionInfoBean toAuctionItem() {
        // Builds a new bean on every call. subscribed is not copied, so a later setSubscribed does
        // not appear on a bean already made.
        AuctionInfoBean bean = new AuctionInfoBean();
        bean.setCover(cover);
        bean.setTitle(title);
        bean.setItemId(itemId);
        // This model has no separate starting price, so price is also filled from currentPrice.
        // For example, a currentPrice of 5000 sends 5000 to both setters.
        bean.setPrice(currentPrice);
        bean.setCurrentPrice(currentPrice);
        bean.setState(state);
        bean.setPlanStartTime(planStartTime);
        bean.setPlanEndTime(planEndTime);
        bean.setSessionType(sessionType);
        // The int offerCount fills the bean's total offer count; the two models name this field
        // differently.
        bean.setOfferCountTotal(offerCount);
        return bean;
    }
}
