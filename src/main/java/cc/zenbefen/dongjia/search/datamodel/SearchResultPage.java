/*
 * Gson model of one auction result page, which AuctionViewModel parses its responses into. The
 * filter state sits under the singular JSON key filter, while SearchResultData reads filters.
 */
package cc.zenbefen.dongjia.search.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一页搜索结果：总数、本次结果的筛选状态与本页的列表。
 */
public class SearchResultPage {
    @SerializedName("total")
    private int total;
    @SerializedName("filter")
    private SearchState filter;
    @SerializedName("list")
    private List<AuctionItem> list;

    public int getTotal() {
        return total;
    }

    public SearchState getFilter() {
        return filter;
    }

    public List<AuctionItem> getList() {
        return list;
    }
}
