/*
 * Adapts a list to a RecyclerView: setItems stores the list and caches its size in count, which
 * getItemCount reports and onBindViewHolder uses, after a modulo mapping, to hand each position to
 * the subclass's bindItem.
 */
package cc.zenbefen.dongjia.community.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> items;
    protected int count;

    public void setItems(List<T> items) {
        this.items = items;
        updateCount();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    protected void updateCount() {
        if (items == null || items.isEmpty()) {
            count = 0;
        } else {
            count = items.size();
        }
    }

    protected int toRealPosition(int position) {
        // Because count equals the list size, every valid position maps to itself here; count must
        // be nonzero, which onBindViewHolder checks first.
        return position % count;
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        if (count == 0) return;
        bindItem(holder, toRealPosition(position));
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public abstract void bindItem(@NonNull VH holder, int position);

    public int getRealItemCount() {
        return items == null ? 0 : items.size();
    }
}
