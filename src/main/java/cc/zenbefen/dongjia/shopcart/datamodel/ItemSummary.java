package cc.zenbefen.dongjia.shopcart.datamodel;

/**
 * A work shown as a small card, built from the cart's goods info.
 */
public class ItemSummary {

    private long itemId;

    private String title;

    private String cover;

    private long price;

    public long getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public long getPrice() {
        return price;
    }

public ItemSummary(CartGoodsInfo info) {
    this.itemId = info.getItemId();
    this.title = info.getTitle();
    this.cover = info.getCover();
    this.price = info.getPrice();
}
}
