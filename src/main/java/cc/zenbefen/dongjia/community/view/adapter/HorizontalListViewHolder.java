/*
 * Wraps a horizontally scrolling RecyclerView that sits inside one row of an outer list. The
 * caller's BaseListAdapter and optional item decoration are wired in once, at creation. setItems
 * passes a new list to the adapter and refreshes it in full, while hide and show toggle the
 * visibility of the whole row.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.widget.BaseListAdapter;

import java.util.List;

public class HorizontalListViewHolder<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.ViewHolder {

    public RecyclerView recyclerView;
    public BaseListAdapter<T, VH> adapter;
    public View closeButton;

    public HorizontalListViewHolder(View itemView, BaseListAdapter<T, VH> adapter, RecyclerView.ItemDecoration itemDecoration) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        // Lets the nested list prefetch two inner cells while the outer list scrolls this row
        // toward the screen.
        layoutManager.setInitialPrefetchItemCount(2);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration is added only here, once per holder; adding it again on rebind would
        // stack the spacing.
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        this.adapter = adapter;
        recyclerView.setAdapter(adapter);

        closeButton = itemView.findViewById(R.id.iv_suggest_user_close);
    }

    public void setItems(List<T> list) {
        adapter.setItems(list);
        // A full refresh, so no per-item change animations run.
        adapter.notifyDataSetChanged();
    }

    public void hide() {
        itemView.setVisibility(View.GONE);
    }

    public void show() {
        itemView.setVisibility(View.VISIBLE);
    }
}
