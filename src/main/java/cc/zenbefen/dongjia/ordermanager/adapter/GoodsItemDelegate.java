/*
 * Renders one goods row of an order list. bindViewHolder derives a refund type from the item's
 * sale type and the order status, then hands the order detail, the item and that type to an inner
 * GoodsItemViewHolder. That holder fills the title, sale-type label, per-unit paid and original
 * prices, quantity, SKU name, seven-day-return marker and cover image, then writes a refund status
 * line and hides the refund button. A click anywhere on the row sends action code 12 and the row's
 * current adapter position to the OrderActionListener.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.Order;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItemHolder;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.ordermanager.enums.SaleType;
import cc.zenbefen.dongjia.ordermanager.utils.OrderActionListener;
import cc.zenbefen.dongjia.ordermanager.utils.OrderRefundUtils;
import cc.zenbefen.dongjia.ordermanager.utils.SaleTypeLabels;
import cc.zenbefen.dongjia.ordermanager.utils.ViewFinder;
import cc.zenbefen.dongjia.ordermanager.view.ViewContextHolder;

/**
 * 商品列表
 */
public class GoodsItemDelegate extends SectionAdapter<OrderItemHolder, GoodsItemDelegate.GoodsLayoutViewHolder> {

    /**
     * May be null; row clicks are then ignored.
     */
    private final OrderActionListener listener;


    public GoodsItemDelegate(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected GoodsLayoutViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.order_layout_goods_item_provider, parent, false);
        return new GoodsLayoutViewHolder(view);
    }

    @Override
    protected void bindViewHolder(final GoodsLayoutViewHolder holder, OrderItemHolder item) {
        // Computed again on every bind, so a recycled holder always gets the refund type of its
        // current item and order.
        int refundType = OrderRefundUtils.getRefundType(item.getItems().getSaleType(), item.getDetail().getOrder().getStatus());
        holder.goodsHolder.bindItem(item.getDetail(), item.getItems(), refundType);
        // The listener is replaced on every bind and reads the position at click time, so a row
        // that has moved since binding still reports where it is now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                // getAdapterPosition gives RecyclerView.NO_POSITION (-1) while the row is being
                // removed or before layout; such clicks are dropped.
                if (listener != null && position >= 0) {
                    listener.onAction(position, 12);
                }
            }
        });
        holder.lineView.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the whole row; the goods area is handled by the nested GoodsItemViewHolder, and the
     * divider is kept here.
     */
    static class GoodsLayoutViewHolder extends RecyclerView.ViewHolder {
        View goodsLayout, lineView;
        GoodsItemViewHolder goodsHolder;

        public GoodsLayoutViewHolder(View itemView) {
            super(itemView);
            goodsLayout = itemView.findViewById(R.id.id_goods_layout);
            lineView = itemView.findViewById(R.id.view_line);
            // Built on the inner goods layout rather than on itemView, so its view lookups are
            // limited to that layout.
            goodsHolder = new GoodsItemViewHolder(goodsLayout);
        }
    }

    /**
     * getContext() comes from ViewContextHolder and is used for string resources and for routing
     * to the refund details page.
     */
    private static class GoodsItemViewHolder extends ViewContextHolder {
        ImageView coverImage;
        TextView titleText, priceText, quantityText;
        TextView realPayText, originPriceText, orderTypeText;
        TextView refundButton, refundStatusText, skuText;
        View weekReturnView;
        ActionButtonsHolder.ActionButton refundActions;

        public GoodsItemViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) ViewFinder.find(itemView, R.id.iv_cover);
            titleText = (TextView) ViewFinder.find(itemView, R.id.tv_title);
            priceText = (TextView) ViewFinder.find(itemView, R.id.tv_price);
            orderTypeText = (TextView) ViewFinder.find(itemView, R.id.tv_order_type);
            quantityText = (TextView) ViewFinder.find(itemView, R.id.tv_quantity);
            realPayText = (TextView) ViewFinder.find(itemView, R.id.tv_real_pay);
            originPriceText = (TextView) ViewFinder.find(itemView, R.id.tv_origin_price);
            refundButton = (TextView) ViewFinder.find(itemView, R.id.btn_refund);
            refundStatusText = (TextView) ViewFinder.find(itemView, R.id.tv_refund_status);
            weekReturnView = ViewFinder.find(itemView, R.id.tv_week_return);
            skuText = (TextView) ViewFinder.find(itemView, R.id.tv_title_sku);
            // Text, style and click listener for the refund button are applied through this
            // ActionButton wrapper.
            refundActions = new ActionButtonsHolder.ActionButton(refundButton);
        }

        /**
         * If bindOrderItems reports true (a null item), nothing is rebound, and the views keep
         * whatever an earlier bind left in them.
         */
        public void bindItem(ListOrderDetail listOrderDetail, OrderItems item, int refundType) {
            if (bindOrderItems(item)) return;
            bindRefundStatus(listOrderDetail, item, refundType);
        }

        private boolean bindOrderItems(OrderItems item) {
            if (item == null) return true;
            titleText.setText(item.getTitle());
            orderTypeText.setText(SaleTypeLabels.getSaleTypeLabel(item));
            // Per-unit paid price is realpay divided by quantity. For example, realpay 3000 with
            // quantity 3 gives 1000, which fenToYuanTrimmed then formats. A zero quantity skips
            // the division and shows "0".
            String price = "0";
            if (item.getQuantity() == 0) {
                price = "0";
            } else {
                price = MoneyUtils.fenToYuanTrimmed(item.getRealpay() / item.getQuantity());
            }
            priceText.setText(String.format("¥ %s", price));
            quantityText.setText("x" + item.getQuantity());

            // The strike-through flag is OR'd into the existing flags, so binding the same view
            // again leaves it set without changing other paint flags.
            originPriceText.setPaintFlags(originPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String originPrice = "0";
            if (item.getQuantity() == 0) {
                originPrice = "0";
            } else {
                originPrice = MoneyUtils.fenToYuanTrimmed(item.getPrice() / item.getQuantity());
            }
            originPriceText.setText(getContext().getString(R.string.order_item_origin_price, originPrice));
            // The original price is shown only when the total paid differs from the total price
            // and the sale type is not DAHUO. For example, a price of 5000 and a realpay of 4000
            // on a non-DAHUO item shows it.
            originPriceText.setVisibility(item.getRealpay() != item.getPrice() && item.getSaleType() != SaleType.DAHUO.get() ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the marker's space, so rows with and without the
            // service line up the same way.
            weekReturnView.setVisibility(item.find7DayService() != null ? View.VISIBLE : View.INVISIBLE);

            // Only null hides the SKU line; an empty name still leaves it visible with empty text.
            if (item.getSkuName() != null) {
                skuText.setVisibility(View.VISIBLE);
                skuText.setText(item.getSkuName());
            } else {
                skuText.setVisibility(View.GONE);
            }
            // Loads the SKU cover, not a product cover, and falls back to the default logo if
            // loading fails.
            ImageLoader.with(coverImage)
                    .load(item.getSkuCover())
                    .fitCenter()
                    .error(R.drawable.order_ic_default_logo)
                    .into(coverImage);
            return false;
        }

        /**
         * Groups refund codes into idle, failed, succeeded and everything else; the last three get
         * a gray button whose click opens refund details. Idle sets null text and no listener.
         */
        private void bindRefundButton(OrderItems item) {

            refundStatusText.setVisibility(View.GONE);
            if (item.getRefund() == Order.RefundStatus.REFUND_STATUS_IDLE.get()) {
                refundActions.setGrayStyle()
                        .setText((String) null)
                        .apply();
            } else if (item.getRefund() == Order.RefundStatus.REFUND_STATUS_FAILURE.get()
                    || item.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_FAILURE.get()
                    || item.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_REFUSE_APPLY.get()) {
                refundActions.setGrayStyle()
                        .setText(getContext().getString(R.string.order_seller_refund_failed))
                        .setClickListener(view -> {
                            onRefundFailedClick(item, view);
                        })
                        .apply();
            } else if (item.getRefund() == Order.RefundStatus.REFUND_STATUS_CONFIRMED.get()
                    || item.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_CONFIRMED.get()
                    || item.getRefund() == Order.RefundStatus.REFUND_STATUS_SUCCESS_MONEY_REACHED.get()
                    || item.getRefund() == Order.RefundStatus.REFUND_GOODS_SUCCESS_MONEY_REACHED.get()) {
                refundActions.setGrayStyle()
                        .setText(getContext().getString(R.string.order_seller_refund_success))
                        .setClickListener(view -> {
                            onRefundSuccessClick(item, view);
                        })
                        .apply();
            } else {
                refundActions.setGrayStyle()
                        .setText(getContext().getString(R.string.order_seller_refund_apply))
                        .setClickListener(view -> {
                            onRefundApplyClick(item, view);
                        })
                        .apply();
            }
        }

        /**
         * The failed, success and apply handlers all open the same refund details page; the
         * clicked view is not used.
         */
        private void onRefundFailedClick(OrderItems item, View view) {
            openRefundDetails(item);
        }

        private void onRefundSuccessClick(OrderItems item, View view) {
            openRefundDetails(item);
        }

        private void onRefundApplyClick(OrderItems item, View view) {
            openRefundDetails(item);
        }

        private void openRefundDetails(OrderItems item) {
            // The holder's context must be an Activity; any other context makes this cast throw.
            // The refund id is passed under the key "refund_id".
            Router2.from((Activity) getContext())
                    .putLong("refund_id", item.getRefundId())
                    .go("dj://app/refund/details");
        }

        /**
         * Maps the refund code to the status text: idle gives null (line hidden), the three
         * failure codes give failed, the two money-reached codes give success, AGREE_APPLY gives
         * waiting for shipping, and any other code gives refunding. The refundType argument is not
         * read here.
         */
        private void bindRefundStatus(ListOrderDetail listOrderDetail, OrderItems item, int refundType) {
            String refundStatus = null;
            //未申请
            if (item.getRefund() == Order.RefundStatus.REFUND_STATUS_IDLE.get()) {
                refundStatus = null;
            } else if (item.getRefund() == Order.RefundStatus.REFUND_STATUS_FAILURE.get()
                    || item.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_FAILURE.get()
                    || item.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_REFUSE_APPLY.get()) {
                //失败
                refundStatus = getContext().getString(R.string.order_buyer_refund_failed);
            } else if (item.getRefund() == Order.RefundStatus.REFUND_STATUS_SUCCESS_MONEY_REACHED.get()
                    || item.getRefund() == Order.RefundStatus.REFUND_GOODS_SUCCESS_MONEY_REACHED.get()) {
                //成功
                refundStatus = getContext().getString(R.string.order_buyer_refund_success);
            } else if (item.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_AGREE_APPLY.get()) {
                refundStatus = getContext().getString(R.string.order_buyer_refund_wait_shipping);
            } else {
                //其他则是退款中
                refundStatus = getContext().getString(R.string.order_buyer_refunding);
            }

            // The color is set on every bind, whether or not a status is shown.
            refundStatusText.setTextColor(Color.parseColor("#C63535"));
            if (refundStatus != null) {
                refundStatusText.setVisibility(View.VISIBLE);
            } else {
                refundStatusText.setVisibility(View.GONE);
            }
            refundStatusText.setText(refundStatus);
            // In this row the refund status is shown as text only; the button is always hidden
            // after the status is bound.
            refundButton.setVisibility(View.GONE);
        }
    }
}
