/*
 * Base adapter that repeats a list without end. setItems caches the size in itemCount, and
 * getItemCount reports Integer.MAX_VALUE once there are two or more items. Each adapter position
 * is folded back onto a real index before subclasses bind it.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class LoopListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> items;
    protected int itemCount = 0;

    public void setItems(List<T> items) {
        this.items = items;
        // itemCount is a cached copy, so later edits to the same list are not seen until
        // updateItemCount runs again.
        updateItemCount();
    }

    public T getItem(int index) {
        return items.get(index);
    }

    protected void updateItemCount() {
        if (items == null || items.isEmpty()) {
            itemCount = 0;
        } else {
            itemCount = items.size();
        }
    }

    protected int getRealPosition(int position) {
        // For example, with 3 items position 7 maps to index 1. Callers must ensure itemCount is
        // not zero.
        return position % itemCount;
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        // Nothing to bind without items; the position mapping would divide by zero
        if (itemCount == 0) {
            return;
        }
        onBindItem(holder, getRealPosition(position));
    }

    public abstract void onBindItem(VH holder, int position);

    @Override
    public int getItemCount() {
        // With more than one item the list repeats endlessly
        return itemCount <= 1 ? itemCount : Integer.MAX_VALUE;
    }

    public int getRealItemCount() {
        // Reads the list directly, so unlike itemCount it reflects edits made after setItems.
        return items == null ? 0 : items.size();
    }
}
