package cc.zenbefen.dongjia.auction.data.model;

/**
 * One auction about to end, as a cell of the "ending soon" grid on the auction home.
 * auctionType 1 and 2 name the two bidding kinds; liveStatus 2 marks an item in a live session.
 */
public class AuctionFinishingItem {
    private long id;
    private String cover;
    private String title;
    private String currentPrice;
    private int offerCount;
    private int liveStatus;
    private int auctionType;
    private int type;
    private long sessionId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    /**
     * 2: the item opens its session; others open the item itself (getItemId).
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getItemId() {
        return id;
    }
}
