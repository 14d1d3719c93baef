/*
 * Models one auction item entry parsed by Gson: title, cover URL, state, session type, item and
 * session ids, current price, and planned start and end times. It has no behavior beyond
 * accessors, and AuctionSessionList holds a list of these.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.annotations.SerializedName;

public class AuctionSessionItem {
    @SerializedName("title")
    private String title; // 拍卖单标题
    @SerializedName("cover")
    private String cover; // 拍卖封面url
    /**
     * state and sessionType are raw ints from the payload, and no range is checked here.
     */
    @SerializedName("state")
    private int state; // 拍卖单状态
    @SerializedName("sessionType")
    private int sessionType;
    /**
     * itemId and sessionId are separate keys, so one payload entry can carry both.
     */
    @SerializedName("itemId")
    private long itemId; // 拍卖id
    /**
     * currentPrice is a long copied as-is; this class does no unit conversion.
     */
    @SerializedName("currentPrice")
    private long currentPrice; // 当前价格
    /**
     * startTime and planEndTime are stored exactly as received, and absent keys leave them 0.
     */
    @SerializedName("startTime")
    private long startTime; // 拍卖开始时间
    @SerializedName("planEndTime")
    private long planEndTime; // 拍卖结束时间
    @SerializedName("sessionId")
    private long sessionId;

    public String getCover() {
        return cover;
    }

    public void setCover(final String cover) {
        this.cover = cover;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(final long itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(final long currentPrice) {
        this.currentPrice = currentPrice;
    }

    public int getState() {
        return state;
    }

    public void setState(final int state) {
        this.state = state;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(final int sessionType) {
        this.sessionType = sessionType;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(final long sessionId) {
        this.sessionId = sessionId;
    }

    public long getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(final long planEndTime) {
        this.planEndTime = planEndTime;
    }
}
