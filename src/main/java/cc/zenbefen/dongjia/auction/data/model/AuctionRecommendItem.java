package cc.zenbefen.dongjia.auction.data.model;

/**
 * One recommended auction item on the auction home, three to a row. Id 0 is a blank filler
 * cell; type 1 and 2 name the two bidding kinds.
 */
public class AuctionRecommendItem {
    private long id;
    private String cover;
    private String title;
    private String price;
    private int offerCount;
    private int type;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
