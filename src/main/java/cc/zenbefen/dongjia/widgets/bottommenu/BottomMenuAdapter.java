/*
 * Package-private adapter that fills each bottom-menu row's android.R.id.text1 with its item's
 * toString and passes row clicks, with their position, to one listener. RecyclerView's create and
 * bind hooks go to createItemHolder and bindItemHolder, and there is only one view type.
 */
package cc.zenbefen.dongjia.widgets.bottommenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.widgets.R;

import java.util.List;

// 禁止外部使用
class BottomMenuAdapter<T> extends RecyclerView.Adapter{

    public interface OnItemClickListener {
        void onItemClick(BottomMenuAdapter adapter, int position);
    }

    /**
     * This may be null, and the count is then 0. setItems only swaps the reference, so the list
     * shows the change after the adapter is notified.
     */
    private List<T> items;
    private OnItemClickListener listener;

    public BottomMenuAdapter(List<T> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public BottomMenuViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.widgets_dialog_bottom_menu_list_item, parent, false);
        return new BottomMenuViewHolder(root);
    }

    public void bindItemHolder(BottomMenuViewHolder holder, int position) {
        // Each item must be non-null, because its toString gives the row's text.
        holder.textView.setText(items.get(position).toString());
        // The handler is set again on every bind because holders are recycled. It keeps the
        // position from bind time, so it holds only while the rows are rebound after the items
        // change.
        holder.itemView.setOnClickListener(v -> {
            onItemClicked(position, v);
        });
    }

    private void onItemClicked(int position, View v) {
        // Clicks that come before a listener is set are dropped.
        if (listener != null)
            listener.onItemClick(BottomMenuAdapter.this, position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds BottomMenuViewHolder.
        bindItemHolder((BottomMenuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          return createItemHolder(parent,viewType);
    }

    static class BottomMenuViewHolder extends RecyclerView.ViewHolder{
        public TextView textView;

        public BottomMenuViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(android.R.id.text1);
        }
    }

}
