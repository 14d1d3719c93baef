/*
 * Holds one page of AuctionMessage items together with an int total and a long cursor, all set by
 * the constructor. getOffers, getSortType and getTotalCount reread those same three slots for the
 * second packing.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import cc.zenbefen.dongjia.scene.message.AuctionMessage;

import java.util.List;

/**
 * (商品列表，页信息)
 */
public class ItemPage {

    /** 总条数 **/
    private int total;

    /** 当前已加载拍品数据集合 **/
    private List<AuctionMessage> items;

    /** 游标 **/
    private long cursor;

    public ItemPage(int total, List<AuctionMessage> items, long cursor) {
        this.total = total;
        this.items = items;
        this.cursor = cursor;
    }

    public int getTotal() {
        return total;
    }

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public List<AuctionMessage> getItems() {
        return items;
    }

    public void setItems(List<AuctionMessage> items) {
        this.items = items;
    }

    // 出价历史：构造时 total 位放的是排序类型，cursor 位放的是总数

    public List<AuctionMessage> getOffers() {
        return items;
    }

    public int getSortType() {
        return total;
    }

    public int getTotalCount() {
        // The narrowing cast keeps only the low 32 bits, so the cursor value must fit in an int to
        // read back unchanged; a cursor of 50 returns 50.
        return (int) cursor;
    }
}
