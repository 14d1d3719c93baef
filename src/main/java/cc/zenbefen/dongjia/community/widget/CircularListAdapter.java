/*
 * Adapter like the plain list adapter, except that with two or more items it reports
 * Integer.MAX_VALUE positions and folds each one back into the list with a modulo, so scrolling
 * wraps around.
 */
package cc.zenbefen.dongjia.community.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class CircularListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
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
        // Example: with 3 items, adapter position 7 maps to 7 % 3 = 1, the second item.
        return position % count;
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        // Guards the modulo in toRealPosition against a zero count.
        if (count == 0) return;
        bindItem(holder, toRealPosition(position));
    }

    // More than one item: report an effectively endless count so the list wraps around.
    @Override
    public int getItemCount() {
        return count > 1 ? Integer.MAX_VALUE : count;
    }

    public abstract void bindItem(@NonNull VH holder, int position);

    public int getRealItemCount() {
        return items == null ? 0 : items.size();
    }
}
