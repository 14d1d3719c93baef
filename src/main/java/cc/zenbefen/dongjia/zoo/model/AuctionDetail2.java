package cc.zenbefen.dongjia.zoo.model;

import java.util.List;

/**
 * The detail a live yard shows under its detail tab: the page HTML and its pictures, and for an
 * auction lot its prices and leading bidder. Prices are yuan strings; currentPrice is null until
 * the first bid. Status 0 is not started, 1 in auction, 2 ended.
 */
public class AuctionDetail2 {
    private long id;
    private int status;
    private long startTime;
    private String startPrice;
    private String currentPrice;
    private String priceStep;
    private String maxPrice;
    private long basePrice;
    private long deposit;
    private String bidderName;
    private String content;
    private List<String> images;
    // 单品拍卖间（旧）用到的字段
    private long asid;
    private int auctionType;
    private int auctionMode;
    private int liveStatus;
    private String addPriceMin;
    private String addPriceMax;
    private String topPrice;
    private String bidderAvatar;
    private boolean alarmed;
    private String sessionUrl;
    private String title;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getPriceStep() {
        return priceStep;
    }

    public void setPriceStep(String priceStep) {
        this.priceStep = priceStep;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public long getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(long basePrice) {
        this.basePrice = basePrice;
    }

    public long getDeposit() {
        return deposit;
    }

    public void setDeposit(long deposit) {
        this.deposit = deposit;
    }

    public String getBidderName() {
        return bidderName;
    }

    public void setBidderName(String bidderName) {
        this.bidderName = bidderName;
    }

    public boolean hasBidder() {
        return bidderName != null && !bidderName.isEmpty();
    }

    /**
     * The detail page as HTML.
     */
    public String getDetailHtml() {
        return content;
    }

    public void setDetailHtml(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * The first picture, or null without pictures.
     */
    public String getImage() {
        return images == null || images.isEmpty() ? null : images.get(0);
    }

    /**
     * The auction session (live) the lot belongs to; 0 without one.
     */
    public long getAsid() {
        return asid;
    }

    public void setAsid(long asid) {
        this.asid = asid;
    }

    /**
     * 1 a rising-price auction, 2 a falling-price one (the current price is the offer).
     */
    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    /**
     * 2 shows the current price as the offer even before a bid.
     */
    public int getAuctionMode() {
        return auctionMode;
    }

    public void setAuctionMode(int auctionMode) {
        this.auctionMode = auctionMode;
    }

    /**
     * The session's live: 2 while it is on.
     */
    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getIntervalPrice() {
        return priceStep;
    }

    public String getAddPriceMin() {
        return addPriceMin;
    }

    public void setAddPriceMin(String addPriceMin) {
        this.addPriceMin = addPriceMin;
    }

    public String getAddPriceMax() {
        return addPriceMax;
    }

    public void setAddPriceMax(String addPriceMax) {
        this.addPriceMax = addPriceMax;
    }

    public long getBeginTime() {
        return startTime;
    }

    /**
     * Someone leads the bidding.
     */
    public boolean isTopBidder() {
        return hasBidder();
    }

    public String getTopPrice() {
        return topPrice;
    }

    public void setTopPrice(String topPrice) {
        this.topPrice = topPrice;
    }

    public String getBidderAvatar() {
        return bidderAvatar;
    }

    public void setBidderAvatar(String bidderAvatar) {
        this.bidderAvatar = bidderAvatar;
    }

    /**
     * The user asked to be reminded when the lot starts.
     */
    public boolean isAlarmed() {
        return alarmed;
    }

    public void setAlarmed(boolean alarmed) {
        this.alarmed = alarmed;
    }

    public String getSessionUrl() {
        return sessionUrl;
    }

    public void setSessionUrl(String sessionUrl) {
        this.sessionUrl = sessionUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
