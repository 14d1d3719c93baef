/*
 * Mutable holder for one ending-soon auction. It has twelve private fields, each with a plain
 * getter and setter, and no checks or derived values, so whatever the filler sets is read back
 * unchanged.
 */
package cc.zenbefen.dongjia.auction.model.entity;

/**
 * An auction about to end, as the common socket pushes it (AppProto.AuctionEndingPush).
 * sessionType 2 marks an item auctioned in a live session; asid is then the live session's id.
 */
public class AuctionEndingItem {
    private long iid;
    private long asid;
    private String title;
    private String cover;
    /**
     * Both prices are kept as strings, so nothing here parses or formats them. A caller that
     * compares or adds them must parse them first.
     */
    private String price;
    private String currentPrice;
    /**
     * A plain int with no lower bound enforced, so a negative value set by the filler is returned
     * as is.
     */
    private int offerCount;
    private String username;
    private String url;
    /**
     * Stored and returned unchanged. Nothing in this class gives it a meaning.
     */
    private int direct;
    private int sessionType;
    /**
     * Kept apart from sessionType. Nothing here ties the two values together or checks one against
     * the other.
     */
    private int auctionType;

    public long getIid() {
        return iid;
    }

    public void setIid(long iid) {
        this.iid = iid;
    }

    public long getAsid() {
        return asid;
    }

    public void setAsid(long asid) {
        this.asid = asid;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }
}
