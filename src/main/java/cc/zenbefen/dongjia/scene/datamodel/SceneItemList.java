/*
 * Holds a list of AuctionMessage items with a count given at construction; getItems and
 * getComments return the same list reference, so a change made through one is seen through the
 * other.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import cc.zenbefen.dongjia.scene.message.AuctionMessage;

import java.util.List;

public class SceneItemList {

    private int count;
    private List<AuctionMessage> items;

    public SceneItemList(int count, List<AuctionMessage> items) {
        this.count = count;
        this.items = items;
    }

    public List<AuctionMessage> getItems() {
        return items;
    }

    public void setItems(List<AuctionMessage> items) {
        this.items = items;
    }

    public List<AuctionMessage> getComments() {
        return items;
    }
}
