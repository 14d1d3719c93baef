/*
 * Base adapter that makes a RecyclerView look endless: it reports Integer.MAX_VALUE positions for
 * two or more items and maps each position back with a modulo. Subclasses bind the real items
 * through bindRealItem.
 */
package cc.zenbefen.dongjia.homepage.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class CircularRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    protected List<T> items;
    protected int realCount;

    public void setItems(List<T> items) {
        this.items = items;
        // setItems sends no change notification, so callers must notify the adapter themselves.
        updateRealCount();
    }

    public T getItem(int index) {
        return items.get(index);
    }

    protected void updateRealCount() {
        if (items == null || items.isEmpty()) {
            realCount = 0;
        } else {
            realCount = items.size();
        }
    }

    protected int toRealPosition(int position) {
        // With realCount 3, position 7 maps to index 1; realCount must be nonzero, which
        // onBindViewHolder checks first.
        return position % realCount;
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        if (realCount == 0) return;
        bindRealItem(holder, toRealPosition(position));
    }

    @Override
    public int getItemCount() {
        if (realCount <= 1) return realCount;
        // hack for 'infinite loop'
        return Integer.MAX_VALUE;
    }

    public abstract void bindRealItem(VH holder, int position);

    public int getRealCount() {
        return items == null ? 0 : items.size();
    }
}
