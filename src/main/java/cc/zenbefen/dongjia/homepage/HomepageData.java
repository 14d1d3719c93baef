/*
 * One page of category-search results. Both lists are read through getters only and stay null when
 * never set.
 */
package cc.zenbefen.dongjia.homepage;

import cc.zenbefen.dongjia.homepage.datamodel.SimpleGoodsBean;

import java.util.List;

/**
 * 分类搜索的一页结果（v4/recommend/item/newproduct）：商品与可用的筛选组。
 */
public class HomepageData {
    private List<SimpleGoodsBean> items;
    private List<SearchFilter> searchFilters;

    public List<SimpleGoodsBean> getItems() {
        return items;
    }

    public List<SearchFilter> getSearchFilters() {
        return searchFilters;
    }
}
