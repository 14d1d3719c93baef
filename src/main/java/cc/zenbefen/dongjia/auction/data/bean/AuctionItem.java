package cc.zenbefen.dongjia.auction.data.bean;

/**
 * A lot in the older followed-auctions list. Status 0 preview, 1 in auction, 2 ended; auction type
 * 1 capped (ends at its cap price), 2 falling price. Prices are yuan strings.
 */
public class AuctionItem {
    private long id;
    private String cover;
    private String title;
    private String sellerName;
    private int offerCount;
    private int status;
    private int auctionType;
    private String price;
    private String capPrice;
    private long startTime;
    private String timeText;

    public long getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getSellerName() {
        return sellerName;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public int getStatus() {
        return status;
    }

    public int getAuctionType() {
        return auctionType;
    }

    /**
     * The current price in auction, the final one once ended, else the start price.
     */
    public String getPrice() {
        return price;
    }

    public String getCapPrice() {
        return capPrice;
    }

    /**
     * When the auction started (ms), for the running timer.
     */
    public long getTimerValue() {
        return startTime;
    }

    /**
     * The start or end time as the server words it.
     */
    public String getTimeText() {
        return timeText;
    }

    /**
     * The attention lists' rows from the attended auctions the server lists, field by field as
     * SceneItem.fromDtoList reads them: itemDesc is the price, ceilingPrice the cap. A null list
     * gives null.
     */
    public static java.util.List<AuctionItem> fromList(java.util.List<cc.zenbefen.dongjia.scene.datamodel.ItemDetail> dtoList) {
        if (dtoList == null) {
            return null;
        }
        java.util.List<AuctionItem> items = new java.util.ArrayList<>();
        for (cc.zenbefen.dongjia.scene.datamodel.ItemDetail dto : dtoList) {
            AuctionItem item = new AuctionItem();
            item.id = dto.itemId;
            item.cover = dto.picUrl;
            item.title = dto.title;
            item.sellerName = dto.craftsmanName;
            item.offerCount = dto.offerCount;
            item.status = dto.state;
            item.auctionType = dto.auctionType;
            item.price = dto.itemDesc;
            item.capPrice = String.valueOf(dto.ceilingPrice);
            item.startTime = dto.startTime;
            item.timeText = dto.time;
            items.add(item);
        }
        return items;
    }

    public static java.util.List<AuctionItem> from(java.util.List<cc.zenbefen.dongjia.scene.datamodel.ItemDetail> dtoList) {
        return fromList(dtoList);
    }
}
