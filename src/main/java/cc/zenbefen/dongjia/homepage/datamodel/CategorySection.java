/*
 * Holds one titled group of parent categories: id and title are fixed at construction, and the
 * list is copied from the argument, with null giving an empty list.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页右侧的一个分组：标题与其下的子分类。id 为分组在页面中的序号（0 为第一组）。
 */
public class CategorySection {
    private final long id;
    private final String title;
    private final List<ParentCategory> items = new ArrayList<>();

    public CategorySection(long id, String title, List<ParentCategory> items) {
        this.id = id;
        this.title = title;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the internal list itself, so edits by a caller change what indexOf searches.
     */
    public List<ParentCategory> getItems() {
        return items;
    }

    public int indexOf(Object item) {
        return items.indexOf(item);
    }
}
