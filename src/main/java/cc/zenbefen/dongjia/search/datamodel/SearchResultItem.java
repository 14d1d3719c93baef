/*
 * Wraps one search result whose int type chooses which of the four payload objects describes it,
 * and the is* methods turn that code into booleans. getGoods, getAuction and getBizType return the
 * same fields as getItemInfo, getAuctionItemInfo and getTypeLabel under the names older tabs use.
 */
package cc.zenbefen.dongjia.search.datamodel;

/**
 * 搜索结果列表的一项。type：1、2 一口价（itemInfo），3 众筹（crowdInfo），4 拍卖（auctionItemInfo），5 直播（liveInfo）；typeLabel 用于埋点。
 */
public class SearchResultItem {
    private int type;
    private String typeLabel;
    private String pvid;
    /**
     * Nothing here ties the payloads to type, and the setters accept any of them, so readers
     * should pick the payload by type and still null-check it.
     */
    private ItemInfo itemInfo;
    private AuctionSession auctionItemInfo;
    private SearchActivityItem crowdInfo;
    private LiveInfo liveInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }

    public String getPvid() {
        return pvid;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    public AuctionSession getAuctionItemInfo() {
        return auctionItemInfo;
    }

    public void setAuctionItemInfo(AuctionSession auctionItemInfo) {
        this.auctionItemInfo = auctionItemInfo;
    }

    public SearchActivityItem getCrowdInfo() {
        return crowdInfo;
    }

    public void setCrowdInfo(SearchActivityItem crowdInfo) {
        this.crowdInfo = crowdInfo;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    /**
     * Two codes map to fixed price, so checks must use this method rather than type == 1. A type
     * outside 1 to 5, such as 0 when the field was never set, makes every is* method return false.
     */
    public boolean isFixedPrice() {
        return type == 1 || type == 2;
    }

    public boolean isCrowdfunding() {
        return type == 3;
    }

    public boolean isAuction() {
        return type == 4;
    }

    public boolean isLive() {
        return type == 5;
    }

    /**
     * Older result tabs: the works part of the item.
     */
    public ItemInfo getGoods() {
        return itemInfo;
    }

    /**
     * Older result tabs: the auction part of the item.
     */
    public AuctionSession getAuction() {
        return auctionItemInfo;
    }

    /**
     * Older result tabs: the item's kind as logged with clicks.
     */
    public String getBizType() {
        return typeLabel;
    }
}
