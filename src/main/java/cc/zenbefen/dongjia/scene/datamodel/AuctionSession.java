/*
 * Read-only view of an auction session as Gson decodes it from JSON, combining the current lot,
 * the crafts fields, the latest offer and the next lot. Every field has a getter, and flashAuction
 * is the only one with a setter, so all other values change only by decoding new JSON.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class AuctionSession {
    /**
     * An explicit 0 equals the Java default, so an absent key reads as 0 whether or not the
     * initializer is kept.
     */
    @SerializedName("itemId")
    private long itemId = 0;

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    @SerializedName("craftsName")
    private String craftsName;

    @SerializedName("craftsAvatar")
    private String craftsAvatar;

    @SerializedName("craftsTitle")
    private String craftsTitle;

    @SerializedName("craftsUserId")
    private long craftsUserId;

    @SerializedName("sessionType")
    private int sessionType;

    @SerializedName("auctionType")
    private int auctionType;

    /**
     * state and status come from two separate JSON keys and are stored apart; nothing here relates
     * one to the other.
     */
    @SerializedName("state")
    private int state;

    /**
     * price and currentPrice are longs from separate keys; this class does no formatting or unit
     * conversion on either.
     */
    @SerializedName("price")
    private long price = 0;

    @SerializedName("currentPrice")
    private long currentPrice = 0;

    @SerializedName("interval")
    private long interval = 0;

    @SerializedName("sessionId")
    private long sessionId;

    /**
     * offerUserId, offerUserName and offerUserAvatar arrive together; when the keys are absent,
     * the id stays 0 and the name and avatar stay null.
     */
    @SerializedName("offerUserId")
    private long offerUserId = 0;

    @SerializedName("offerUserName")
    private String offerUserName;

    @SerializedName("offerUserAvatar")
    private String offerUserAvatar;

    @SerializedName("muid")
    private long muid = 0;

    @SerializedName("status")
    private int status;

    @SerializedName("ladderId")
    private long ladderId = 0;

    /**
     * nextItemId, nextTitle and nextCover are decoded alongside the current lot, so one message
     * describes both; nextItemId stays 0 when its key is missing.
     */
    @SerializedName("nextItemId")
    private long nextItemId = 0;

    @SerializedName("nextTitle")
    private String nextTitle;

    @SerializedName("nextCover")
    private String nextCover;

    @SerializedName("flashAuction")
    private int flashAuction;

    public long getItemId() {
        return itemId;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getCraftsName() {
        return craftsName;
    }

    public String getCraftsAvatar() {
        return craftsAvatar;
    }

    public String getCraftsTitle() {
        return craftsTitle;
    }

    public long getCraftsUserId() {
        return craftsUserId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public int getState() {
        return state;
    }

    public long getPrice() {
        return price;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    public long getInterval() {
        return interval;
    }

    public long getSessionId() {
        return sessionId;
    }

    public long getOfferUserId() {
        return offerUserId;
    }

    public String getOfferUserName() {
        return offerUserName;
    }

    public String getOfferUserAvatar() {
        return offerUserAvatar;
    }

    public long getMuid() {
        return muid;
    }

    public int getStatus() {
        return status;
    }

    public long getLadderId() {
        return ladderId;
    }

    public long getNextItemId() {
        return nextItemId;
    }

    public String getNextTitle() {
        return nextTitle;
    }

    public String getNextCover() {
        return nextCover;
    }

    public int getFlashAuction() {
        return flashAuction;
    }

    public void setFlashAuction(int flashAuction) {
        this.flashAuction = flashAuction;
    }

}
