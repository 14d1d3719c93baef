/*
 * A click callback typed by the adapter it reports, with the clicked position.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import androidx.recyclerview.widget.RecyclerView;

interface ItemClickListener<T extends RecyclerView.Adapter> {

    void onItemClick(T adapter, int position);
}
