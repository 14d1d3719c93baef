package cc.zenbefen.dongjia.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of the older lists over one list of items of type T; subclasses create and
 * bind the rows.
 */
public abstract class BaseListAdapter2<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> items = new ArrayList<>();

    public BaseListAdapter2(Context context) {
        this.context = context;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    public void addItems(List<T> more) {
        if (more != null) {
            items.addAll(more);
            notifyDataSetChanged();
        }
    }
}
