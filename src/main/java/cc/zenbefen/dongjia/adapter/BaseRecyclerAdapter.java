package cc.zenbefen.dongjia.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of the older lists over one list of items; subclasses create and bind the
 * rows. setData and addData notify the list.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;

    private List data = new ArrayList();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The live list, not a copy; a caller that changes it must notify the adapter.
     */
    public List getData() {
        return data;
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * Replaces the items; a null list empties the adapter.
     */
    public void setData(List items) {
        data = new ArrayList();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addData(List items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
