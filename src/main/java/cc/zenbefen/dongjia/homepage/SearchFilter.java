/*
 * Holds one filter group of a category search result as a mutable bean: the request field name,
 * the display name, and the selectable options.
 */
package cc.zenbefen.dongjia.homepage;

import java.util.List;

/**
 * 分类搜索结果的一组筛选：field 为请求时的字段名，name 为显示名，filters 为可选项。
 */
public class SearchFilter {
    private String field;
    private String name;
    /**
     * This stays null until setFilters is called, and getFilters returns the stored list itself
     * rather than a copy.
     */
    private List<FilterOption> filters;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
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

    public void setFilters(List<FilterOption> filters) {
        this.filters = filters;
    }
}
