/*
 * Holds the ending-soon list as AuctionEndingItem objects. setItems stores the passed list itself
 * and getItems returns it, null included.
 */
package cc.zenbefen.dongjia.auction.view.adapter.model;

import cc.zenbefen.dongjia.auction.model.entity.AuctionEndingItem;

import java.util.List;

/**
 * The list the "ending soon" screen shows.
 */
public class AuctionFinishingModel {
    private List<AuctionEndingItem> items;

    public List<AuctionEndingItem> getItems() {
        return items;
    }

    public void setItems(List<AuctionEndingItem> items) {
        this.items = items;
    }
}
