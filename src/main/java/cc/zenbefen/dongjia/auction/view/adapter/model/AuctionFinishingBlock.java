package cc.zenbefen.dongjia.auction.view.adapter.model;

import cc.zenbefen.dongjia.auction.data.model.AuctionFinishingItem;

import java.util.List;

/**
 * The "ending soon" block of the auction home: its items show in one grid row.
 */
public class AuctionFinishingBlock {
    private String title;
    private List<AuctionFinishingItem> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AuctionFinishingItem> getItems() {
        return items;
    }

    public void setItems(List<AuctionFinishingItem> items) {
        this.items = items;
    }
}
