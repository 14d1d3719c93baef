package cc.zenbefen.dongjia.auction.data.model;

/**
 * One auction category on the category page: its icon, title and the id its page opens with.
 */
public class AuctionCategory {
    private long categoryId;
    private String icon;
    private String title;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
