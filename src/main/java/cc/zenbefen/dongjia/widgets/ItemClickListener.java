/*
 * Callback that reports a click on a RecyclerView item by adapter and position.
 */
package cc.zenbefen.dongjia.widgets;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemClickListener<Adapter extends RecyclerView.Adapter> {
    void onItemClick(Adapter adapter, int position);
}
