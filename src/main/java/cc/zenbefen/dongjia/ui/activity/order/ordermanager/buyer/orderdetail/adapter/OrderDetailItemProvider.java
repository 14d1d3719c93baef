/*
 * Shows one purchased goods entry in the order detail list from an OrderItems value, choosing the
 * goods rendering and the refund-deadline line by the mode given at construction. bindItem hands
 * the goods layout to GoodsItemHolder and wires a tap that opens the auction page for auction
 * sales or the product page otherwise. It then sets the divider and calls bindRefundLeft. The
 * refund line shows only in MODE_REFUND_STATUS, and only for refund states it recognises.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.model.Order;
import cc.zenbefen.dongjia.ui.GoodsDetails.ProductActivity;
import cc.zenbefen.dongjia.widget.holders.GoodsItemHolder;
import cc.zenbefen.dongjia.zoo.auction.PureAuctionYardActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class OrderDetailItemProvider extends SectionAdapter<OrderItems, OrderDetailItemProvider.ViewHolder> {

    /**
     * Mode values for the constructor. Any other int renders goods like MODE_REFUND_STATUS but
     * never shows the refund line.
     */
    public static final int MODE_APPLY_REFUND = 1, MODE_REFUND_STATUS = 2;

    private final int mode;

    public OrderDetailItemProvider(int mode) {
        this.mode = mode;
    }

    @NonNull
    @Override
    protected ViewHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.layout_goods_item_provider, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindItem(@NonNull final ViewHolder holder, @NonNull final OrderItems items) {
        if (mode == MODE_APPLY_REFUND) {
            // Apply-refund mode renders the item through bindRefund, passing the item's refund
            // apply type and false; every other mode uses the plain bind.
            holder.goodsHolder.bindRefund(items, items.getRefundApplyType(), false);
        } else {
            holder.goodsHolder.bind(items);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Auctions go to PureAuctionYardActivity with the item id under id; all other sale
                // types go to ProductActivity under iid. Both pass the id as a string.
                if (items.getSaleType() == Order.SaleType.AUCTION.get()) {
                    ActivityRouter
                            .from(holder.itemView.getContext())
                            .target(PureAuctionYardActivity.class)
                            .putExtra("id", String.valueOf(items.getItemId()))
                            .start();
                } else {
                    ActivityRouter
                            .from(holder.itemView.getContext())
                            .target(ProductActivity.class)
                            .putExtra("iid", String.valueOf(items.getItemId()))
                            .start();
                }
            }
        });

        // Visibility is set in both directions on every bind because the holder is recycled across
        // items.
        if (items.isDismissDiver()) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
        
        bindRefundLeft(holder, items);
    }

    private void bindRefundLeft(ViewHolder holder, OrderItems items) {
        Context c = holder.itemView.getContext();
        if (mode == MODE_REFUND_STATUS) {
            // A remaining time of 0 hides the line before the refund state is checked; the
            // branches below still set its text.
            holder.tvRefundLeft.setVisibility(items.getRefundRemainTime() == 0 ? View.GONE : View.VISIBLE);
            if (items.getRefund() == Order.RefundStatus.REFUND_STATUS_APPLYING.get()) { // 申请中
                // The remaining time is divided by 1000 before formatting, so 90,000 becomes 90.
                // The applying and goods-delivered states share this string.
                holder.tvRefundLeft.setText(c.getString(R.string.text_refund_hint_delivered_crafts_raw, DateUtils2.formatElapsed(c, items.getRefundRemainTime() / 1000)));
            } else if (items.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_APPLYING.get()) {
                holder.tvRefundLeft.setText(c.getString(R.string.order_manager_goods_status_applying, DateUtils2.formatElapsed(c, items.getRefundRemainTime() / 1000)));
            } else if (items.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_AGREE_APPLY.get()){
                holder.tvRefundLeft.setText(c.getString(R.string.order_detail_status_refund_wait_ship, DateUtils2.formatElapsed(c, items.getRefundRemainTime() / 1000)));
            } else if (items.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_DELIVERED.get()) {
                holder.tvRefundLeft.setText(c.getString(R.string.text_refund_hint_delivered_crafts_raw, DateUtils2.formatElapsed(c, items.getRefundRemainTime() / 1000)));
            } else {
                // Refund states without a deadline text hide the line even when time remains.
                holder.tvRefundLeft.setVisibility(View.GONE);
            }
        } else {
            // Other modes never show a refund deadline.
            holder.tvRefundLeft.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.view_line)
        View viewLine;

        @Bind(R.id.id_goods_layout)
        View goodsLayout;

        @Bind(R.id.tv_refund) // 退款期限
        TextView tvRefundLeft;

        GoodsItemHolder goodsHolder;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Created after ButterKnife.bind, so goodsLayout is already set.
            goodsHolder = new GoodsItemHolder(goodsLayout);
        }

    }
}
