/*
 * Holds one auction item as read from JSON by Gson: its id, auction type and state, the session it
 * belongs to, its current price, title and cover. It has no logic of its own; every field is a
 * plain getter and setter pair, and the int codes for type, state and session type are stored as
 * received without any checking.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * description:
 * <p/>
 *   商品模型
 *
 */
public class AuctionItem3 {
    @SerializedName("itemId")
    private long itemId ;
    @SerializedName("auctionType")
    private int auctionType ;
    @SerializedName("auctionState")
    private int auctionState ;
    @SerializedName("relatedSessionId")
    private long relatedSessionId;
    @SerializedName("relatedSessionType")
    private int relatedSessionType;
    /**
     * Stored as a long, unlike the String prices of the live product models, so it is read from
     * JSON as a number.
     */
    @SerializedName("currentPrice")
    private long currentPrice;
    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    private String cover;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    public int getAuctionState() {
        return auctionState;
    }

    public void setAuctionState(int auctionState) {
        this.auctionState = auctionState;
    }

    public long getRelatedSessionId() {
        return relatedSessionId;
    }

    public void setRelatedSessionId(long relatedSessionId) {
        this.relatedSessionId = relatedSessionId;
    }

    public int getRelatedSessionType() {
        return relatedSessionType;
    }

    public void setRelatedSessionType(int relatedSessionType) {
        this.relatedSessionType = relatedSessionType;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(long currentPrice) {
        this.currentPrice = currentPrice;
    }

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
}
