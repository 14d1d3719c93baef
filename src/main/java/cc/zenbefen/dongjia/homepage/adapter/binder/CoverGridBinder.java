package cc.zenbefen.dongjia.homepage.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cc.zenbefen.dongjia.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A group shown as a grid of covers with titles; the subclass gives the row layout, the id of the
 * grid in it, the columns, the group's items and what a tap on one does.
 */
public abstract class CoverGridBinder<G, T> extends ItemViewBinder<G, CoverGridBinder.GridHolder<T>>
        implements CoverListAdapter.Binding<T> {

    private final int layoutRes;
    private final int listId;
    private final int columns;

    protected CoverGridBinder(int layoutRes, int listId, int columns) {
        this.layoutRes = layoutRes;
        this.listId = listId;
        this.columns = columns;
    }

    protected abstract List<T> items(G group);

    /** A tap on the item at position of the group, whose row is at adapterPosition. */
    protected abstract void onItemClick(int adapterPosition, int position, T item, G group);

    @NonNull
    @Override
    protected GridHolder<T> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new GridHolder<>(inflater.inflate(layoutRes, parent, false), listId, columns, this);
    }

    @Override
    protected void onBindViewHolder(@NonNull GridHolder<T> holder, @NonNull G group) {
        holder.adapter.setItems(items(group), (position, item) ->
                onItemClick(holder.getAdapterPosition(), position, item, group));
    }

    static class GridHolder<T> extends RecyclerView.ViewHolder {
        final CoverListAdapter<T> adapter;

        GridHolder(@NonNull View itemView, int listId, int columns, CoverListAdapter.Binding<T> binding) {
            super(itemView);
            adapter = new CoverListAdapter<>(R.layout.homepage_item_subcategory_user, binding);
            RecyclerView list = itemView.findViewById(listId);
            list.setLayoutManager(new GridLayoutManager(itemView.getContext(), columns));
            list.setAdapter(adapter);
        }
    }
}
