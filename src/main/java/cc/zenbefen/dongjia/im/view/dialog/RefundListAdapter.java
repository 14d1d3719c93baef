/*
 * Renders refund entries for the refund dialog, each with cover, title, type label, amount and
 * refund status. It plugs into LoadMoreAdapter through bindItem, createItemViewHolder and
 * getDataCount. A row tap passes this adapter and the bound position to the ItemClickListener.
 * IMRefundListDialog then reads the OrderInfo at that position from getItems.
 */
package cc.zenbefen.dongjia.im.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.OrderInfo;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.widgets.ItemClickListener;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class RefundListAdapter extends LoadMoreAdapter {

    /**
     * Starts empty rather than null. setItems replaces it with a copy.
     */
    private List<OrderInfo> refunds = new ArrayList<>();
    private ItemClickListener<RefundListAdapter> itemClickListener;

    @Override
    public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only builds RefundViewHolder.
        bindRefundViewHolder((RefundViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflate2(parent, viewType);
    }

    public void setItemClickListener(ItemClickListener<RefundListAdapter> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<OrderInfo> refunds) {
        // Copies the list, and the dialog appends later pages to that copy through getItems. A
        // null argument throws NullPointerException.
        this.refunds = new ArrayList<>(refunds);
    }

    public List<OrderInfo> getItems() {
        // Returns the live list. Appending to it needs a notifyDataSetChanged call afterwards.
        return refunds;
    }

    public RefundViewHolder inflate2(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; all entries share one layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_refund_list, parent, false);
        return new RefundViewHolder(v);
    }

    public void bindRefundViewHolder(RefundViewHolder holder, int position) {
        OrderInfo orderInfo = refunds.get(position);

        holder.titleView.setText(orderInfo.getItemTitle());
        ImageLoader.with(holder.coverView)
                .load(ImageUrlHelper.resolveUrl(orderInfo.getItemCover())).into(holder.coverView);
        holder.typeView.setText(orderInfo.getOrderTypeLabel());
        // Formats the amount with MoneyUtils.fenToYuanTrimmed and a "¥ " prefix.
        holder.priceView.setText("¥ " + MoneyUtils.fenToYuanTrimmed(orderInfo.getRefundAmount()));

        holder.statusView.setText(orderInfo.getRefundStatusText());

        // Captures the bound position. The listener field is read only when the row is clicked.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    private void onItemClicked(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, position);
        }
    }

    @Override
    public int getDataCount() {
        // Counts only refund entries and returns 0 if the list is null.
        return refunds != null ? refunds.size() : 0;
    }

    static class RefundViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;
        private TextView statusView;
        private TextView titleView;
        private TextView typeView;
        private TextView priceView;

        public RefundViewHolder(@NonNull View itemView) {
            super(itemView);

            coverView = itemView.findViewById(R.id.ivCover);
            statusView = itemView.findViewById(R.id.tvRefundStatus);
            titleView = itemView.findViewById(R.id.tvTitle);
            typeView = itemView.findViewById(R.id.tvItemType);
            priceView = itemView.findViewById(R.id.tvPrice);
        }

    }

}
