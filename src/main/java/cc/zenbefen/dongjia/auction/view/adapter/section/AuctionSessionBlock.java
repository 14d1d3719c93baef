package cc.zenbefen.dongjia.auction.view.adapter.section;

import cc.zenbefen.dongjia.auction.data.model.AuctionSessionItem;

import java.util.List;

/**
 * Header of an auction session on the auction home: title, the link its "more" opens, and the
 * session's items, which follow it in the list.
 */
public class AuctionSessionBlock {
    private String title;
    private String link;
    private List<AuctionSessionItem> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<AuctionSessionItem> getItems() {
        return items;
    }

    public void setItems(List<AuctionSessionItem> items) {
        this.items = items;
    }
}
