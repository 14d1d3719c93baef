/*
 * Callback for a tapped RecyclerView item, typed to its adapter and view holder.
 */
package cc.zenbefen.dongjia.search.utils;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemClickListener<Adapter extends RecyclerView.Adapter, Holder extends RecyclerView.ViewHolder> {
    void onItemClick(Adapter adapter, Holder holder, int position);
}
