/*
 * Describes an auction session card: title, cover, link URL, state, session type, offer total,
 * session id, and planned start and end times. It is a Gson model without logic. Unlike
 * AuctionSessionItem, it carries a URL and an offer count but no item id or current price.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.annotations.SerializedName;

public class SessionCard {
    @SerializedName("title")
    private String title; // 拍卖单标题
    @SerializedName("cover")
    private String cover; // 拍卖封面url
    @SerializedName("url")
    private String url; // 拍卖统一链接
    /**
     * state and sessionType are raw ints, and nothing here validates them.
     */
    @SerializedName("state")
    private int state; // 拍卖单状态
    @SerializedName("sessionType")
    private int sessionType;
    /**
     * offerTotal is an int, and a missing key reads as 0.
     */
    @SerializedName("offerTotal")
    private int offerTotal;
    @SerializedName("sessionId")
    private long sessionId;
    /**
     * The start key here is planStartTime, whereas AuctionSessionItem uses startTime. A payload
     * shaped for one class therefore does not fill the other's start time.
     */
    @SerializedName("planStartTime")
    private long planStartTime; // 拍卖开始时间
    @SerializedName("planEndTime")
    private long planEndTime; // 拍卖结束时间

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getOfferTotal() {
        return offerTotal;
    }

    public void setOfferTotal(int offerTotal) {
        this.offerTotal = offerTotal;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(long planStartTime) {
        this.planStartTime = planStartTime;
    }

    public long getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(long planEndTime) {
        this.planEndTime = planEndTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
