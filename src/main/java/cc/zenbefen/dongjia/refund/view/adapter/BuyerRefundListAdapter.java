/*
 * Fills rows of a load-more refund list from RefundDetail2 records and forwards taps to a
 * listener. LoadMoreAdapter calls createItemViewHolder to inflate a row, bindItem to fill it from
 * items, and getDataCount for the number of data rows. bindItem first resets the row. It stops if
 * the record or any of its order, refund, buyer or order-item parts is null. Otherwise it writes
 * the goods, buyer, status, time and amount texts. Taps reach the listener with this adapter and
 * the bound position, and do nothing while no listener is set.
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
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail2;
import cc.zenbefen.dongjia.refund.util.RefundFormatter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Refund rows for the list screen. LoadMoreAdapter drives createItemViewHolder, bindItem and getDataCount.
 */
public class BuyerRefundListAdapter extends LoadMoreAdapter<BuyerRefundListAdapter.BuyerRefundViewHolder> {

    /**
     * Each callback receives the adapter and the position the tapped row was bound at.
     */
    public interface OnBuyerRefundActionListener {

        void onContact(BuyerRefundListAdapter adapter, int position);

        void onItemClick(BuyerRefundListAdapter adapter, int position);

        void onHandleRefund(BuyerRefundListAdapter adapter, int position);
    }

    private OnBuyerRefundActionListener listener;

    /**
     * Public and filled by callers, who must also refresh the adapter. If it is set to null,
     * getDataCount reports 0 rows.
     */
    public List<RefundDetail2> items = new ArrayList<>();

    public void setListener(OnBuyerRefundActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the record at removedPosition and leaves items unchanged. An index outside 0..size-1
     * throws IndexOutOfBoundsException.
     */
    public RefundDetail2 onItemRemoved(int removedPosition) {
        return items.get(removedPosition);
    }

    @NonNull
    @Override
    public BuyerRefundViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.refund_fragment_refund_manager_list_item, parent, false);
        return new BuyerRefundViewHolder(view);
    }

    @Override
    public void bindItem(BuyerRefundViewHolder holder, int position) {
        RefundDetail2 item = items.get(position);
        // Text, images, listeners and the handle button are cleared before the null checks. A recycled row
        // that exits early then keeps no stale text or clicks from its previous item.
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

        // A null entry leaves the row as cleared above.
        if (item == null) {
            return;
        }

        RefundDetail2.SaleInfo order = item.getOrder();
        RefundDetail2.Refund refund = item.getRefund();
        RefundDetail2.Buyer buyer = item.getBuyer();
        RefundDetail2.OrderItem orderItem = item.getOrderItem();

        // All four parts are read below. A record missing any of them shows an empty row with no
        // click handlers and a hidden handle button.
        if (order == null || refund == null || buyer == null || orderItem == null) {
            return;
        }

        holder.goodsTitle.setText(orderItem.getTitle());

        // The cover URL is RefundFormatter.getTitle(item) passed through
        // ImageUrlHelper.resolveUrl. If loading fails, the goods placeholder drawable is shown.
        ImageLoader.with(holder.goodsCover)
                .error(R.drawable.refund_list_goods_bg)
                .load(ImageUrlHelper.resolveUrl(RefundFormatter.getTitle(item)))
                .into(holder.goodsCover);
        holder.goodsSaleType.setText(RefundFormatter.getTypeTag(item));

        // The SKU line becomes visible only for a SKU with a non-empty name.
        if (orderItem.getSku() != null && !TextUtils.isEmpty(orderItem.getSku().getName())) {
            holder.skuText.setText(orderItem.getSku().getName());
            holder.skuText.setVisibility(View.VISIBLE);
        } else {
            holder.skuText.setVisibility(View.GONE);
        }

        // Unit price: the order item's realPay and quantity go through
        // RefundFormatter.divideAverage, and the result is converted from fen to yuan behind "¥ ".
        holder.goodsPrice.setText("¥ " + MoneyUtils.fenToYuanString(RefundFormatter.divideAverage(item.getOrderItem().getRealPay(), item.getOrderItem().getQuantity())));
        holder.goodsQuantity.setText("x " + orderItem.getQuantity());

        ImageLoader.with(holder.avatar).error(R.drawable.refund_list_avatar_bg)
                .circleCrop()
                .load(ImageUrlHelper.resolveUrl(buyer.getAvatar()))
                .into(holder.avatar);
        holder.buyerName.setText(buyer.getName());
        // The lambda captures this bind's position, so a tap reports the index the row had when it
        // was bound.
        holder.contactButton.setOnClickListener(v -> onContactClicked(position, v));

        String statusText = RefundFormatter.getStatusText(refund.getStatus());
        holder.statusText.setText(statusText);
        holder.refundTimeText.setText(buildRemainingText(refund));
        holder.refundAmountText.setText(buildRefundAmountText(item, refund));
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));

        // Only statuses that RefundFormatter.isPaid accepts show the handle button. The same check
        // decides between a countdown and a processing time in buildRemainingText.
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
     * For a paid status, shows the remaining-time countdown. Otherwise shows the refund's update
     * time after a fixed label.
     */
    private CharSequence buildRemainingText(RefundDetail2.Refund refund) {
        if (RefundFormatter.isPaid(refund.getStatus())) {
            String remainingText = TimeUtils.formatCountdown(refund.getRemainTime());
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("您还剩: ").append(remainingText);
            // The prefix "您还剩: " is five characters, so the span from 5 to 5 + length colors just
            // the countdown. An 8-character countdown is colored over indices 5 to 13.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F24646")),
                    5, 5 + remainingText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return builder;
        } else {
            return "处理时间:" + TimeUtils.formatTime(refund.getUpdateTime());
        }
    }

    private String buildRefundAmountText(RefundDetail2 item, RefundDetail2.Refund refund) {
        // The shown total is amount plus platformSubsidy, in fen. For example, amount 1000 and
        // subsidy 200 pass 1200 to fenToYuanTrimmed.
        String refundAmount = MoneyUtils.fenToYuanTrimmed(refund.getAmount() + item.getRefund().getPlatformSubsidy());
        String refundDescText;

        // With no positive subsidy or freight, the plain label is used. Otherwise the bracket
        // names the subsidy tag, the freight tag, or both joined by "、". Subsidy 200 with freight
        // 500 gives "订单实退(含补贴、运费)：¥ " and the amount.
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
     * Looks up each row view once when the row is inflated, so binding reuses the same references.
     */
    public static class BuyerRefundViewHolder extends RecyclerView.ViewHolder {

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

        /**
         * Private, yet bindItem reads it directly because both are nested in the same outer class.
         */
        private final TextView skuText;
        public View handleRefundButton;

        public BuyerRefundViewHolder(View itemView) {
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
