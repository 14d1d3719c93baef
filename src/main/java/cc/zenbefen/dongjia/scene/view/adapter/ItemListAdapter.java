/*
 * Shows session rules as rows of title and value with a divider between rows. Taps go to an
 * optional ItemClickListener together with the adapter itself and the row position.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.scene.binding.AuctionRuleListItemBinding;
import cc.zenbefen.dongjia.scene.datamodel.AuctionDetail.SessionRule;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter {
    /**
     * Stored by reference through setItems, which does not notify; getItemCount treats null as
     * zero rows.
     */
    private List<SessionRule> items = new ArrayList<>();
    private ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<SessionRule> items) {
        this.items = items;
    }

    public List<SessionRule> getItems() {
        return items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemViewHolder) holder, position);
    }

    public ItemViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        AuctionRuleListItemBinding binding = AuctionRuleListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void bindHolder(ItemViewHolder holder, final int position) {
        SessionRule item = items.get(position);
        holder.binding.tvTitle.setText(item.getName());
        holder.binding.tvSubtitle.setText(item.getValue());

        // Hides the divider only on the last row, e.g. with 4 rules only position 3 has none; a
        // recycled row is reset either way.
        if (position == getItemCount() - 1) {
            holder.binding.segment.setVisibility(View.GONE);
        } else {
            holder.binding.segment.setVisibility(View.VISIBLE);
        }
        // The position is captured at bind time, so the value reported on tap is the one from this
        // row's latest bind.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    private void onItemClicked(int position, View v) {
        // Taps do nothing until setOnItemClickListener is called; the listener receives this
        // adapter, so it can read getItems at the tapped position.
        if (listener != null) {
            listener.onItemClick(this, position);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public AuctionRuleListItemBinding binding;

        public ItemViewHolder(@NonNull AuctionRuleListItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }

    public interface ItemClickListener {
        void onItemClick(ItemListAdapter adapter, int position);
    }
}
