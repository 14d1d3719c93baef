/*
 * Adapter backed by a plain list: its size and elements feed MultiTypeAdapter's data count and
 * item lookup, and setItems swaps the list and refreshes all rows.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表基础类，封装了获取数据、notifyData
 */
public class ListAdapter2<T> extends MultiTypeAdapter {

    private List<T> items = new ArrayList<>();

    public List<T> getItems() {
        return items;
    }

    /**
     * Keeps the given list itself, not a copy, so later edits to it appear after the next notify.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Finds the item by equals through indexOf and refreshes only that row; an item not in the
     * list is ignored.
     */
    public void refreshItem(T transientItem) {
        if (transientItem != null) {
            int index = items.indexOf(transientItem);
            if (index >= 0 && index < items.size()) {
                notifyItemChanged(index);
            }
        }
    }
}
