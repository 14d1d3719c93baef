/*
 * Wraps one row of featured category entries in a list copied at construction; a null argument
 * yields an empty row, never a null list.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页右侧顶部的精选入口，一行若干个。
 */
public class FeaturedItem {
    private final List<CategoryItem> items = new ArrayList<>();

    public FeaturedItem(List<CategoryItem> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public List<CategoryItem> getItems() {
        return items;
    }
}
