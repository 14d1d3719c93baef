/*
 * Gson model of a result page of works. It reads its filter state from the JSON key filters,
 * unlike SearchResultPage, which reads filter and holds AuctionItem entries instead of GoodsItem.
 */
package cc.zenbefen.dongjia.search.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一页搜索结果：总数、本次结果的筛选状态与本页的列表。
 */
public class SearchResultData {
    @SerializedName("total")
    private int total;
    @SerializedName("filters")
    private SearchState filters;
    @SerializedName("list")
    private List<GoodsItem> list;

    public int getTotal() {
        return total;
    }

    public SearchState getFilters() {
        return filters;
    }

    public List<GoodsItem> getList() {
        return list;
    }
}
