/*
 * Adapter for an inner list of cover-and-title cells. Its owner supplies the cell layout and a
 * Binding that extracts the cover URL and title from each item. setItems replaces the contents
 * together with the click callback, and each tap reports the cell's index and its item.
 */
package cc.zenbefen.dongjia.homepage.adapter.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 行内的横向子列表：每项一张封面和标题，点击回调子项的位置。
 */
public class CoverListAdapter<T> extends RecyclerView.Adapter<CoverHolder> {

    public interface Binding<T> {
        String cover(T item);

        String title(T item);
    }

    public interface OnChildClickListener<T> {
        void onChildClick(int childPosition, T item);
    }

    private final int layoutRes;
    private final Binding<T> binding;
    /**
     * The adapter keeps its own list and copies the caller's items into it, so later changes to
     * the caller's list are not seen until the next setItems.
     */
    private final List<T> items = new ArrayList<>();
    private OnChildClickListener<T> listener;

    public CoverListAdapter(int layoutRes, Binding<T> binding) {
        this.layoutRes = layoutRes;
        this.binding = binding;
    }

    public void setItems(List<T> list, OnChildClickListener<T> listener) {
        items.clear();
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            items.addAll(list);
        }
        this.listener = listener;
        // Everything is redrawn because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CoverHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CoverHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CoverHolder holder, int position) {
        T item = items.get(position);
        holder.bind(binding.cover(item), binding.title(item));
        // The listener field is read when the tap happens, so a tap always reaches the callback
        // from the latest setItems, and a null callback makes taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChildClick(holder.getAdapterPosition(), item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
