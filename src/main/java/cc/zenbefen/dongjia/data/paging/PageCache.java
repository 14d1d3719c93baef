/*
 * Appends each page's items to one growing list; a null page is ignored, and getItems returns that
 * live list, not a copy.
 */
package cc.zenbefen.dongjia.data.paging;

import java.util.ArrayList;
import java.util.List;

/**
 * 已加载页的缓存：按加载顺序保存各页的列表项，刷新时清空
 */
public class PageCache {

    private final List<Object> items = new ArrayList<>();

    public void add(List list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public List<Object> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
    }
}
