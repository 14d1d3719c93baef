/*
 * Binds RefundDetailV2 records into rows of a load-more refund list, with the same layout and flow
 * as the buyer list. createItemViewHolder inflates a row, bindItem clears it and fills it only
 * when the record and its order, refund, buyer and order-item parts are all present, and
 * getDataCount sizes the data. The contact button, the row and the handle button call the listener
 * with this adapter and the row's bound position. With no listener, taps are ignored.
 */
package cc.zenbefen.dongjia.refund.view.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.refund.R;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetailV2;
import cc.zenbefen.dongjia.refund.util.RefundFormatter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Refund rows for the list screen, built from RefundDetailV2. LoadMoreAdapter drives createItemViewHolder,
 * bindItem and getDataCount.
 */
public class SellerRefundListAdapter extends LoadMoreAdapter<SellerRefundListAdapter.SellerRefundViewHolder> {

    /**
     * Listener methods receive the adapter and the position captured when the row was last bound.
     */
    public interface OnSellerRefundActionListener {

        void onContact(SellerRefundListAdapter adapter, int position);

        void onItemClick(SellerRefundListAdapter adapter, int position);

        void onHandleRefund(SellerRefundListAdapter adapter, int position);
    }

    private OnSellerRefundActionListener listener;

    /**
     * Written directly by callers, who also trigger the refresh. A null list is counted as zero
     * rows.
     */
    public List<RefundDetailV2> items = new ArrayList<>();

    public void setListener(OnSellerRefundActionListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the record at removedPosition without changing items. Indices outside the list throw
     * IndexOutOfBoundsException.
     */
    public RefundDetailV2 onItemRemoved(int removedPosition) {
        return items.get(removedPosition);
    }

    @NonNull
    @Override
    public SellerRefundViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.refund_fragment_refund_manager_list_item, parent, false);
        return new SellerRefundViewHolder(view);
    }

    @Override
    public void bindItem(SellerRefundViewHolder holder, int position) {
        RefundDetailV2 item = items.get(position);
        // Text, images, listeners and the handle button are reset before the null checks. A recycled row
        // that returns early then carries no clicks or text from its previous item.
        holder.buyerName.setText(null);
        holder.contactButton.setOnClickListener(null);
        holder.refundTimeText.setText(null);
        holder.refundAmountText.setText(null);
        holder.statusText.setText(null);
        holder.itemView.setOnClickListener(null);
        holder.goodsTitle.setText(null);
        holder.goodsSaleType.setText(null);
        holder.goodsPrice.setText(null);
        holder.goodsQuantity.setText(null);
        holder.skuText.setText(null);
        holder.skuText.setVisibility(View.GONE);
        holder.goodsCover.setImageDrawable(null);
        holder.avatar.setImageDrawable(null);

        holder.handleRefundButton.setOnClickListener(null);
        holder.handleRefundButton.setVisibility(View.GONE);

        // Nothing beyond the reset is bound for a null record.
        if (item == null) {
            return;
        }

        RefundDetailV2.SaleInfo order = item.getOrder();
        RefundDetailV2.Refund refund = item.getRefund();
        RefundDetailV2.Buyer buyer = item.getBuyer();
        RefundDetailV2.OrderItem orderItem = item.getOrderItem();

        // A record lacking any of these four parts keeps the blank row, with no listeners and the
        // handle button gone.
        if (order == null || refund == null || buyer == null || orderItem == null) {
            return;
        }

        holder.goodsTitle.setText(orderItem.getTitle());

        // Image URL taken from RefundFormatter.getTitle(item) and resolved by ImageUrlHelper. A
        // failed load falls back to the goods placeholder.
        ImageLoader.with(holder.goodsCover)
                .error(R.drawable.refund_list_goods_bg)
                .load(ImageUrlHelper.resolveUrl(RefundFormatter.getTitle(item)))
                .into(holder.goodsCover);
        holder.goodsSaleType.setText(RefundFormatter.getTypeTag(item));

        // A null SKU or an empty SKU name keeps the line hidden.
        if (orderItem.getSku() != null && !TextUtils.isEmpty(orderItem.getSku().getName())) {
            holder.skuText.setText(orderItem.getSku().getName());
            holder.skuText.setVisibility(View.VISIBLE);
        } else {
            holder.skuText.setVisibility(View.GONE);
        }

        // Per-unit price from RefundFormatter.divideAverage of realPay and quantity, converted
        // from fen and shown after "¥ ".
        holder.goodsPrice.setText("¥ " + MoneyUtils.fenToYuanString(RefundFormatter.divideAverage(item.getOrderItem().getRealPay(), item.getOrderItem().getQuantity())));
        holder.goodsQuantity.setText("x " + orderItem.getQuantity());

        ImageLoader.with(holder.avatar).error(R.drawable.refund_list_avatar_bg)
                .circleCrop()
                .load(ImageUrlHelper.resolveUrl(buyer.getAvatar()))
                .into(holder.avatar);
        holder.buyerName.setText(buyer.getName());
        // Each click lambda holds the position of this bind, which is what the listener receives.
        holder.contactButton.setOnClickListener(v -> onContactClicked(position, v));

        String statusText = RefundFormatter.getStatusText(refund.getStatus());
        holder.statusText.setText(statusText);
        holder.refundTimeText.setText(buildRemainingText(refund));
        holder.refundAmountText.setText(buildRefundAmountText(item));
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));

        // The handle button and its listener appear only for statuses RefundFormatter.isPaid
        // accepts. Other statuses keep it hidden.
        if (RefundFormatter.isPaid(refund.getStatus())) {
            holder.handleRefundButton.setVisibility(View.VISIBLE);
            holder.handleRefundButton.setOnClickListener(v ->
                    onHandleRefundClicked(position, v));
        } else {
            holder.handleRefundButton.setVisibility(View.GONE);
        }
    }

    private void onContactClicked(int position, View view) {
        if (listener != null) {
            listener.onContact(this, position);
        }
    }

    private void onItemClicked(int position, View view) {
        if (listener != null) {
            listener.onItemClick(this, position);
        }
    }

    private void onHandleRefundClicked(int position, View view) {
        if (listener != null) {
            listener.onHandleRefund(this, position);
        }
    }

    @Override
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Paid statuses show a countdown from getRemainTime. Other statuses show getUpdateTime after a
     * fixed label.
     */
    private CharSequence buildRemainingText(RefundDetailV2.Refund refund) {
        if (RefundFormatter.isPaid(refund.getStatus())) {
            String remainingText = TimeUtils.formatCountdown(refund.getRemainTime());
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("您还剩: ").append(remainingText);
            // "您还剩: " takes indices 0 to 4, so the color span starts at 5 and ends after the
            // countdown. A 6-character countdown is colored from 5 to 11.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F24646")),
                    5, 5 + remainingText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return builder;
        } else {
            return "处理时间:" + TimeUtils.formatTime(refund.getUpdateTime());
        }
    }

    private String buildRefundAmountText(RefundDetailV2 item) {
        // Amount and platform subsidy are summed in fen before conversion. For example, 500 plus 0
        // gives 500 to fenToYuanTrimmed.
        String refundAmount = MoneyUtils.fenToYuanTrimmed(item.getRefund().getAmount() + item.getRefund().getPlatformSubsidy());
        String refundDescText;

        // If neither subsidy nor freight is positive, the label has no bracket. Otherwise it lists
        // the subsidy tag and/or the freight tag, with "、" between them only when both apply.
        // Freight 300 with no subsidy gives "订单实退(含运费)：¥ " and the amount.
        if (item.getRefund().getPlatformSubsidy() <= 0 && item.getRefund().getFreightRefundAmount() <= 0) {
            refundDescText = "订单实退：¥ " + refundAmount;
        } else {
            refundDescText = "订单实退(含";
            if (item.getRefund().getPlatformSubsidy() > 0) {
                refundDescText += "补贴";
            }
            if (item.getRefund().getFreightRefundAmount() > 0) {
                if (item.getRefund().getPlatformSubsidy() > 0) {
                    refundDescText += "、";
                }
                refundDescText += "运费";
            }
            refundDescText += ")：¥ " + refundAmount;
        }
        return refundDescText;
    }

    /**
     * Resolves the row's child views once per inflated row for bindItem to reuse.
     */
    public static class SellerRefundViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;

        public TextView buyerName;

        public TextView statusText;

        public TextView refundTimeText;

        public TextView refundAmountText;

        public View contactButton;

        public ImageView goodsCover;

        public TextView goodsTitle;

        public TextView goodsSaleType;

        public TextView goodsPrice;

        public TextView goodsQuantity;

        public View handleRefundButton;

        /**
         * Private, but reachable from bindItem since both sit inside the same top-level class.
         */
        private final TextView skuText;

        public SellerRefundViewHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.buyerAvatar);
            buyerName = itemView.findViewById(R.id.buyerUsername);
            statusText = itemView.findViewById(R.id.textStatus);
            refundTimeText = itemView.findViewById(R.id.textRefundTime);
            refundAmountText = itemView.findViewById(R.id.textRefundAmount);
            contactButton = itemView.findViewById(R.id.btnContact);

            goodsCover = itemView.findViewById(R.id.goodsCover);
            goodsTitle = itemView.findViewById(R.id.goodsTitle);
            goodsSaleType = itemView.findViewById(R.id.goodsSaleType);
            goodsPrice = itemView.findViewById(R.id.goodsPrice);
            goodsQuantity = itemView.findViewById(R.id.goodsQuantity);
            skuText = itemView.findViewById(R.id.tv_sku);
            handleRefundButton = itemView.findViewById(R.id.btnHandleRefund);
        }
    }
}
