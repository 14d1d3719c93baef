/*
 * Gson model of an auction card summary keyed by itemId, with its price, state, planned start and
 * end times and auctionType. Unlike AuctionItemInfo, subscribed is an int here, so code handling
 * both classes must convert between int and boolean itself.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuctionSummary implements Serializable {

    /**
     * Kept as whatever int the server sends, 0 when the key is missing; nothing here limits it to
     * two values.
     */
    @SerializedName("subscribed")
    private int subscribed;

    @SerializedName("itemId")
    private long itemId;

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    @SerializedName("currentPrice")
    private long currentPrice;

    @SerializedName("state")
    private int state;

    @SerializedName("planStartTime")
    private long planStartTime;

    @SerializedName("planEndTime")
    private long planEndTime;

    @SerializedName("auctionType")
    private int auctionType;

    public int getSubscribed() {
        return subscribed;
    }

    public long getItemId() {
        return itemId;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    public int getState() {
        return state;
    }

    public long getPlanStartTime() {
        return planStartTime;
    }

    public long getPlanEndTime() {
        return planEndTime;
    }

    public int getAuctionType() {
        return auctionType;
    }

    /**
     * The only setter, so subscribed is the one value that can change after parsing.
     */
    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }
}
