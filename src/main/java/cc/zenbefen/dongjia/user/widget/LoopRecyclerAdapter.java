/*
 * Base RecyclerView adapter that makes a list look endless: with two or more items it reports
 * Integer.MAX_VALUE positions and maps each back to a real index by modulo, so subclasses
 * implement bindItemView against real indices only. setItems refreshes realCount but does not
 * notify the RecyclerView; callers do that.
 */
package cc.zenbefen.dongjia.user.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class LoopRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> items;

    protected int realCount;

    public void setItems(List<T> items) {
        this.items = items;
        updateRealCount();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    protected void updateRealCount() {
        if (items == null || items.isEmpty()) {
            realCount = 0;
        } else {
            realCount = items.size();
        }
    }

    protected int getRealPosition(int position) {
        // Example: with 3 items, adapter position 7 maps to 7 % 3 = 1. realCount must be nonzero
        // here, which onBindViewHolder checks first.
        return position % realCount;
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        if (realCount != 0) {
            int realPos = getRealPosition(position);
            bindItemView(holder, realPos);
        }
    }

    public abstract void bindItemView(VH holder, int position);

    // More than one item scrolls endlessly
    @Override
    public int getItemCount() {
        return realCount <= 1 ? realCount : Integer.MAX_VALUE;
    }

    /**
     * Counts the list directly rather than returning realCount, so it stays correct even if
     * updateRealCount has not run since the list changed.
     */
    public int getRealItemCount() {
        return items == null ? 0 : items.size();
    }
}
