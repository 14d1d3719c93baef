/*
 * Describes one auction lot: the constructor fills display data and the time window, and
 * setAuction later adds the lot's id, state and prices. Most setters return this so calls can be
 * chained, but setEndTime and setCurrentTime return void and so end a chain.
 */
package cc.zenbefen.dongjia.scene.datamodel;

public class AuctionItem {
    private String title;
    private String cover;
    private String subtitle;
    private boolean selected;
    private String url;
    /**
     * Start, end and current time are stored together as raw longs; no method here compares or
     * converts them, so their unit is whatever the caller passes in.
     */
    private long startTime;
    private long endTime;
    private long currentTime;
    // 直播间主推拍品（早期拍卖直播页）
    private long auctionId;
    private int status;
    private String price;
    private String startPrice;
    private boolean bid;

    /**
     * auctionId, status, price, startPrice and bid stay at 0, null and false until setAuction is
     * called.
     */
    public AuctionItem(String title, String cover, String subtitle, boolean selected, String url, long startTime, long endTime, long currentTime) {
        this.title = title;
        this.cover = cover;
        this.subtitle = subtitle;
        this.selected = selected;
        this.url = url;
        this.startTime = startTime;
        this.endTime = endTime;
        this.currentTime = currentTime;
    }

    public String getTitle() {
        return title;
    }

    public AuctionItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getCover() {
        return cover;
    }

    public AuctionItem setCover(String cover) {
        this.cover = cover;
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public AuctionItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public AuctionItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public AuctionItem setUrl(String url) {
        this.url = url;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public AuctionItem setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns void, unlike most setters above, so it cannot sit inside a setter chain.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * The lot pushed as the live room's main item: its id, state (2 ended), prices in yuan and
     * whether anyone bid.
     */
    public AuctionItem setAuction(long auctionId, int status, String price, String startPrice, boolean bid) {
        this.auctionId = auctionId;
        this.status = status;
        this.price = price;
        this.startPrice = startPrice;
        this.bid = bid;
        return this;
    }

    public long getAuctionId() {
        return auctionId;
    }

    /**
     * Reads the same cover field as getCover; the two getters always agree.
     */
    public String getCoverUrl() {
        return cover;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Reports the bid flag given to setAuction, and false if that call never happened.
     */
    public boolean hasBid() {
        return bid;
    }

    public String getPrice() {
        return price;
    }

    public String getStartPrice() {
        return startPrice;
    }
}
