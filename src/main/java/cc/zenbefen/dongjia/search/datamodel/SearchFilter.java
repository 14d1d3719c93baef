/*
 * Models one top-level category filter of the search response: a tabId, a display name and its
 * sub-categories, each with its own attribute list. FilterOption is the concrete element type the
 * list is declared with. The filter panel reads the same list through getFiltersListData, typed as
 * SearchFilterChild.
 */
package cc.zenbefen.dongjia.search.datamodel;

import java.util.List;

/**
 * 搜索结果的一级分类筛选（tabId），filters 为其下的子分类。
 */
public class SearchFilter {
    private int tabId;
    private String name;
    private List<FilterOption> filters;

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FilterOption> getFilters() {
        return filters;
    }

    /**
     * The same sub-categories, as the filter panel reads them.
     */
    public List<? extends SearchFilterChild> getFiltersListData() {
        // The wildcard return type accepts a List<FilterOption> because FilterOption extends
        // SearchFilterChild and adds nothing. Changes made through either getter show in both,
        // since no copy is made.
        return filters;
    }

    public void setFilters(List<FilterOption> filters) {
        this.filters = filters;
    }

    /**
     * 子分类：选中后按 id 作为 recommendCategoryId 搜索，attributes 为其属性筛选。
     */
    public static class SearchFilterChild {
        private long id;
        private String name;
        private List<AttrItem> attributes;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AttrItem> getAttributes() {
            return attributes;
        }

        public void setAttributes(List<AttrItem> attributes) {
            this.attributes = attributes;
        }
    }

    public static class FilterOption extends SearchFilterChild {
    }
}
