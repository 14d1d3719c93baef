/*
 * Shows a list of title and subtitle pairs in a RecyclerView, one row per AuctionInfoItem, each
 * inflated from a single item layout. onCreateViewHolder and onBindViewHolder hand off to the
 * public createItemViewHolder and bindItem, which fill the two text views and attach a row click
 * handler. A click goes to the optional OnItemClickListener with the adapter and the row position,
 * so the receiver looks the item up through getItems.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.scene.R;

import java.util.ArrayList;
import java.util.List;

public class AuctionInfoAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this initial list with its argument, so the field may be null;
     * getItemCount then reports zero rows.
     */
    private List<AuctionInfoItem> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public AuctionInfoAdapter(List<AuctionInfoItem> items) {
        this.items = items;
    }

    /**
     * Returns this so the listener can be chained onto the constructor call.
     */
    public AuctionInfoAdapter setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns what createItemViewHolder
        // builds, which is an InfoViewHolder.
        bindItem((InfoViewHolder) holder, position);
    }

    /**
     * Swaps the list reference without notifying the RecyclerView, so the caller must call a
     * notify method before rows change on screen.
     */
    public void setItems(List<AuctionInfoItem> items) {
        this.items = items;
    }

    public List<AuctionInfoItem> getItems() {
        return this.items;
    }

    @NonNull
    public InfoViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_auction_info_dialog_item, parent, false));
    }

    public void bindItem(@NonNull InfoViewHolder holder, final int position) {
        AuctionInfoItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getSubtitle());

        // The position is captured when the row is bound, so any list change must be followed by a
        // notify call that rebinds the rows.
        holder.itemView.setOnClickListener((view) -> onItemClick(position, view));

    }

    private void onItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class InfoViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView subtitleView;

        public InfoViewHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(R.id.tvTitle);
            subtitleView = view.findViewById(R.id.tvSubTitle);
        }
    }

    public interface OnItemClickListener {

        /**
         * Passes the adapter rather than the item, so the receiver reads
         * adapter.getItems().get(position) itself.
         */
        void onItemClick(AuctionInfoAdapter adapter, int position);
    }

    public static class AuctionInfoItem {
        private String title;
        private String subtitle;

        public AuctionInfoItem(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
    }

}
