package cc.zenbefen.dongjia.auction.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the auction home: its rows in list order (banners, block groups, the ending-soon
 * block, each session/theme/recommend block followed by its items) and the paging state.
 */
public class AuctionHomeData {
    private int pageIndex;
    private int pageCount;
    private List<Object> items = new ArrayList<>();

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<Object> getItems() {
        return items;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }
}
