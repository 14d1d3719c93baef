/*
 * Carries one page of the combined search: the total count, the result items and the category
 * filters. It has plain getters and setters only, and any list that is never set stays null.
 */
package cc.zenbefen.dongjia.search.datamodel;

import java.util.List;

/**
 * 综合搜索结果的一页（v4/search/new/homepage）：count 为结果总数，searchFilterList 为分类筛选。
 */
public class SearchPageResult {
    private int count;
    private List<SearchResultItem> itemList;
    private List<SearchFilter> searchFilterList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SearchResultItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<SearchResultItem> itemList) {
        this.itemList = itemList;
    }

    public List<SearchFilter> getSearchFilterList() {
        return searchFilterList;
    }

    public void setSearchFilterList(List<SearchFilter> searchFilterList) {
        this.searchFilterList = searchFilterList;
    }
}
