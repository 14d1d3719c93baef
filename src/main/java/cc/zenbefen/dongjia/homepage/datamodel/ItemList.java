/*
 * Holds the tab row's list as passed, without copying, so a null list or later changes carry
 * through.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import java.util.List;

/**
 * 类目页中的页签列表
 */
public class ItemList {

    private final List<NamedItem> items;

    public ItemList(List<NamedItem> items) {
        this.items = items;
    }

    public List<NamedItem> getItems() {
        return items;
    }
}
