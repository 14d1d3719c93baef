/*
 * Single-field page wrapper whose item list is null, not empty, when the payload omits it.
 */
package cc.zenbefen.dongjia.search.datamodel;

import java.util.List;

/**
 * 搜索结果中匠人一页（v4/search/craftsman）。
 */
public class ItemListPage {
    private List<SearchPostItem> items;

    public List<SearchPostItem> getItems() {
        return items;
    }

    public void setItems(List<SearchPostItem> items) {
        this.items = items;
    }
}
