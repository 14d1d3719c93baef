package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items; subclasses write getView. Every change notifies the list.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    private final List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Replaces the items; null clears them.
     */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void removeData(T item) {
        if (items.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Same as setData.
     */
    public void setItems(List<T> data) {
        setData(data);
    }

    public void addItem(int index, T item) {
        items.add(index, item);
        notifyDataSetChanged();
    }

    /**
     * Removes the item if listed; a null item changes nothing.
     */
    public void removeItem(T item) {
        removeData(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Context getAdapterContext() {
        return context;
    }
}
