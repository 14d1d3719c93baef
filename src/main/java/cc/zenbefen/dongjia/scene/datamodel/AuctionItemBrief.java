/*
 * Holds a brief auction item record bound by Gson, with an interval and a JSON "state" value but
 * no order id, end time or recommendations. The field named state holds the "iid" item id and is
 * reached through getItemId and setItemId. The field named state2 holds the JSON "state" value
 * behind getState and setState. Status helpers either compare state2 or auctionType directly or
 * pass auctionType, sessionType or state2 to AuctionStatusUtils.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

import cc.zenbefen.dongjia.scene.utils.AuctionStatusUtils;

public class AuctionItemBrief {
    /** 拍品id */
    @SerializedName("iid")
    private long state;

    /** 匠人用户id */
    @SerializedName("uid")
    private long userId;

    /** 图片url */
    @SerializedName("cover")
    private String cover;

    /** 拍品名称 */
    @SerializedName("title")
    private String title;

    /** 价格 **/
    @SerializedName("price")
    private long price = 0L;

    @SerializedName("currentprice")
    private long currentPrice = 0L;

    @SerializedName("offercount")
    private int offerCount = 0;

    @SerializedName("planetime")
    private long planeTime = 0L;

    @SerializedName("auctionType")
    private int auctionType;

    @SerializedName("startTime")
    private long startTime;

    @SerializedName("craftsName")
    private String craftsName;

    @SerializedName("sessionType")
    private int sessionType;

    @SerializedName("sessionId")
    private long sessionId;

    @SerializedName("proxyPrice")
    private long proxyPrice = 0L;

    /**
     * Bound from key "state"; getState returns this field, not the field named state.
     */
    @SerializedName("state")
    private int state2;

    @SerializedName("interval")
    private long interval = 0L;

    public int getState() {
        return state2;
    }

    public void setState(int state2) {
        this.state2 = state2;
    }

    public long getItemId() {
        // Reads the field state, which Gson fills from "iid"; if either field is renamed, its
        // annotation must keep the key it binds.
        return state;
    }

    public void setItemId(long state) {
        this.state = state;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(long currentPrice) {
        this.currentPrice = currentPrice;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public long getPlaneTime() {
        return planeTime;
    }

    public void setPlaneTime(long planeTime) {
        this.planeTime = planeTime;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getCraftsName() {
        return craftsName;
    }

    public void setCraftsName(String craftsName) {
        this.craftsName = craftsName;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getProxyPrice() {
        return proxyPrice;
    }

    public void setProxyPrice(long proxyPrice) {
        this.proxyPrice = proxyPrice;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public boolean isStartReached() {
        return AuctionStatusUtils.isStartReached(getAuctionType());
    }

    public boolean isTypeOne() {
        // isTypeOne and isTypeTwo read the field directly, while the other checks go through
        // getAuctionType; both give the same value here.
        return AuctionStatusUtils.isTypeOne(auctionType);
    }

    public boolean isTypeTwo() {
        return AuctionStatusUtils.isTypeTwo(auctionType);
    }

    public boolean isEndReached() {
        return AuctionStatusUtils.isEndReached(getAuctionType());
    }

    public boolean isExpired() {
        return AuctionStatusUtils.isExpired(getAuctionType());
    }

    public boolean isSessionValid() {
        return AuctionStatusUtils.isSessionValid(getSessionType());
    }

    public boolean isSessionTypeValid() {
        return AuctionStatusUtils.isSessionTypeValid(sessionType);
    }

    public boolean isConfirmed() {
        // isConfirmed tests state2 for 1 and isPending tests it for 0. Any other value makes both
        // false; for example, a state2 of 2 is neither confirmed nor pending.
        return this.state2 == 1;
    }

    public boolean isPending() {
        return this.state2 == 0;
    }

    public boolean isStateValid() {
        return AuctionStatusUtils.isStateValid(this.state2);
    }

    public boolean isAuctionTypeEight() {
        // Compares auctionType with the literal 8 here instead of going through AuctionStatusUtils
        // like the neighbouring checks.
        return auctionType == 8;
    }
}
