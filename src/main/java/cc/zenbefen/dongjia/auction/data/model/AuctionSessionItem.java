package cc.zenbefen.dongjia.auction.data.model;

/**
 * One card of an auction session block on the auction home. Id 0 is a blank filler cell;
 * type 2 is a live session, whose liveStatus (1 preview, 2 live) decides the state shown. time is
 * in milliseconds.
 */
public class AuctionSessionItem {
    private long id;
    private String cover;
    private String title;
    private int type;
    private int liveStatus;
    private int status;
    private long time;
    private int offerCount;
    private String target;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    /**
     * What a session or theme of a type other than 2 opens.
     */
    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
