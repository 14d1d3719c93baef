package cc.zenbefen.dongjia.auction.view.adapter.model;

import cc.zenbefen.dongjia.auction.data.model.AuctionRecommendItem;

import java.util.List;

/**
 * Header of the recommended items on the auction home; its items follow it in the list.
 */
public class AuctionRecommendBlock {
    private String title;
    private List<AuctionRecommendItem> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AuctionRecommendItem> getItems() {
        return items;
    }

    public void setItems(List<AuctionRecommendItem> items) {
        this.items = items;
    }
}
