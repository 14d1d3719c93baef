/*
 * Serves a plain list of objects to a MultiTypeAdapter, one position per entry.
 */
package cc.zenbefen.dongjia.homepage.widget;

import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ObjectRecyclerAdapter extends MultiTypeAdapter {

    private List<Object> items = new ArrayList<>();

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItem(List<Object> item) {
        int start = this.items.size();
        // The whole list argument is appended as a single entry, and only that one position is
        // reported inserted.
        this.items.add(item);
        notifyItemInserted(start);
    }

    @Override
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }
}
