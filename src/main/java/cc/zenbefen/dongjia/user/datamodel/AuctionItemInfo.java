/*
 * Gson model of one auction entry: ids, subscribe flag, cover, title, current price, state and the
 * planned start and end times. subscribed is the only value with a setter, so the local copy can
 * change after parsing while everything else stays as parsed.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An auction in the shop's goods list. When useAlternateItemId is set, alternateItemId is the item
 * to open instead of itemId.
 */
public class AuctionItemInfo implements Serializable {

    /**
     * The three ids are boxed Longs, so a missing key reads as null rather than 0 and unboxing it
     * throws NullPointerException.
     */
    @SerializedName("auctionId")
    private Long auctionId;

    @SerializedName("itemId")
    private Long itemId;

    @SerializedName("alternateItemId")
    private Long alternateItemId;

    /**
     * Can be true while alternateItemId is still null if the JSON lacks that key, so both need
     * checking before use.
     */
    @SerializedName("useAlternateItemId")
    private boolean useAlternateItemId;

    @SerializedName("subscribed")
    private boolean subscribed;

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    /**
     * currentPrice, planStartTime and planEndTime are primitives and read as 0 when their keys are
     * absent.
     */
    @SerializedName("currentPrice")
    private long currentPrice;

    @SerializedName("state")
    private int state;

    @SerializedName("planStartTime")
    private long planStartTime;

    @SerializedName("planEndTime")
    private long planEndTime;

    public Long getAuctionId() {
        return auctionId;
    }

    public Long getItemId() {
        return itemId;
    }

    public Long getAlternateItemId() {
        return alternateItemId;
    }

    public boolean getUseAlternateItemId() {
        return useAlternateItemId;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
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
}
