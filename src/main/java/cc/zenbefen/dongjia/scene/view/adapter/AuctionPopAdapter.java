/*
 * Backs a RecyclerView pop-up menu in which each row pairs an icon resource with a text label.
 * Callers build the rows with chained addItem calls after setListener. onBindViewHolder fills each
 * recycled holder and sends row taps back through the listener, together with this adapter and the
 * row position. clear and addItem never call a notify method, so RecyclerView sees their changes
 * only once the adapter is refreshed.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.widgets.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AuctionPopAdapter extends RecyclerView.Adapter<AuctionPopAdapter.AuctionPopViewHolder> {
    private ItemClickListener<AuctionPopAdapter> listener;

    private List<AuctionPopItem> items = new ArrayList<>();

    public AuctionPopAdapter setListener(ItemClickListener<AuctionPopAdapter> listener) {
        this.listener = listener;
        return this;
    }

    public void clear() {
        items.clear();
    }

    /**
     * Rows keep insertion order, and equal icon and text pairs are kept as separate rows.
     */
    public AuctionPopAdapter addItem(int iconRes, String text) {
        items.add(new AuctionPopItem(iconRes, text));
        return this;
    }

    @NonNull
    @Override
    public AuctionPopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AuctionPopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_fragment_auction_pop_window_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AuctionPopViewHolder holder, int position) {
        AuctionPopItem item = items.get(position);

        holder.icon.setImageResource(item.iconRes);
        holder.title.setText(item.text);
        // The divider separates a row from the one above it, so the first row, position 0, has
        // none.
        holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // The position is captured at bind time, so the reported index is the one the row had when
        // it was last bound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(this, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class AuctionPopViewHolder extends RecyclerView.ViewHolder {
        private View divider;
        private ImageView icon;
        private TextView title;

        public AuctionPopViewHolder(@NonNull View itemView) {
            super(itemView);

            divider = itemView.findViewById(R.id.segment);
            icon = itemView.findViewById(R.id.ivIcon);
            title = itemView.findViewById(R.id.tvTitle);
        }
    }

    public static class AuctionPopItem {
        public int iconRes;
        public String text;

        public AuctionPopItem(int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }
    }
}
