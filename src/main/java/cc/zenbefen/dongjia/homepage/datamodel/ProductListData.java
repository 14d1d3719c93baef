/*
 * Holds two final lists created empty at construction. Callers fill them through the getters,
 * which return the live lists rather than copies. Products are typed Object, so any item type can
 * be added.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版分类搜索的结果：已加载的作品（各页累加）与可用的筛选组
 */
public class ProductListData {
    private final List<Object> products = new ArrayList<>();
    private final List<FilterGroup> filters = new ArrayList<>();

    public List<Object> getProducts() {
        return products;
    }

    public List<FilterGroup> getFilters() {
        return filters;
    }
}
