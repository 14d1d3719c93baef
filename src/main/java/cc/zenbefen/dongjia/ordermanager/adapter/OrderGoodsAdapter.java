/*
 * Renders one goods row of an order list. A SectionAdapter creates a GoodsHolder for each
 * OrderItemPage and hands the page's OrderItems to a nested GoodsItemViewHolder. That holder fills
 * the cover, title, unit and original price, quantity, SKU name, seven-day-return tag and a
 * refund-state button. Binding runs in two steps: fillItem writes the item fields, then
 * updateRefundButton picks the refund button's text and handler from the item's refund status.
 * Tapping the row reports its adapter position with action code 8 to the ButtonClickListener given
 * at construction; tapping the refund button opens the refund details route.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.app.Activity;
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
import cc.zenbefen.dongjia.ordermanager.datamodel.Order;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItemPage;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.ordermanager.enums.SaleType;
import cc.zenbefen.dongjia.ordermanager.utils.ButtonClickListener;
import cc.zenbefen.dongjia.ordermanager.utils.SaleTypeLabels;
import cc.zenbefen.dongjia.ordermanager.utils.ViewFinder;
import cc.zenbefen.dongjia.ordermanager.view.ViewContextHolder;

public class OrderGoodsAdapter extends SectionAdapter<OrderItemPage, OrderGoodsAdapter.GoodsHolder> {

    /**
     * May be null; the row click handler checks it before reporting.
     */
    private final ButtonClickListener listener;

    public OrderGoodsAdapter(ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected GoodsHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateGoods(inflater, parent);
    }

    @Override
    protected void bindViewHolder(GoodsHolder holder, OrderItemPage data) {
        bindGoods(holder, data);
    }

    protected GoodsHolder inflateGoods(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.order_layout_goods_item_provider, parent, false);
        return new GoodsHolder(view);
    }

    /**
     * A new click listener is set on each bind and reads the position at click time, so it reports
     * where the row is then, not where it was bound; a negative position means the holder is no
     * longer tied to an item, and the click is ignored.
     */
    protected void bindGoods(final GoodsHolder holder, OrderItemPage data) {
        holder.goodsInfo.bind(data.getOrderItems());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0) {
                        listener.onButtonClick(pos, 8);
                    }
                }
            }
        });
        // The divider is hidden on every bind, so rows from this adapter never show it.
        holder.lineView.setVisibility(View.GONE);
    }


    /**
     * Row-level holder: it finds the goods layout and the divider once per inflated row and wraps
     * the goods layout in a GoodsItemViewHolder, which does the field binding.
     */
    static class GoodsHolder extends RecyclerView.ViewHolder {

        View goodsLayout;
        GoodsItemViewHolder goodsInfo;
        View lineView;

        public GoodsHolder(View itemView) {
            super(itemView);
            goodsLayout = itemView.findViewById(R.id.id_goods_layout);
            lineView = itemView.findViewById(R.id.view_line);
            goodsInfo = new GoodsItemViewHolder(goodsLayout);
        }

    }

    /**
     * Holds the views of one goods item and binds an OrderItems into them; getContext from
     * ViewContextHolder supplies string resources and the Activity used for refund-details
     * navigation.
     */
    private static class GoodsItemViewHolder extends ViewContextHolder {
        ImageView coverImage; //封面
        TextView titleText; //标题
        TextView priceText; //单价
        TextView orderTypeText; //订单类型
        TextView quantityText; //数量
        TextView realPayText; //实付总金额
        TextView refundButton; //待退款，待同意退款操作按钮
        TextView refundStatusText;
        TextView originPriceText; //原价
        View weekReturnView;  //7天无理由退换货权益标签
        TextView skuTitleText;//颜色尺码属性
        ActionButtonsHolder.ActionButton refundButtons;

        public GoodsItemViewHolder(View itemView) {
            super(itemView);
            coverImage = ViewFinder.find(itemView, R.id.iv_cover);
            titleText = ViewFinder.find(itemView, R.id.tv_title);
            priceText = ViewFinder.find(itemView, R.id.tv_price);
            orderTypeText = ViewFinder.find(itemView, R.id.tv_order_type);
            quantityText = ViewFinder.find(itemView, R.id.tv_quantity);
            realPayText = ViewFinder.find(itemView, R.id.tv_real_pay);
            originPriceText = ViewFinder.find(itemView, R.id.tv_origin_price);
            refundButton = ViewFinder.find(itemView, R.id.btn_refund);
            refundStatusText = ViewFinder.find(itemView, R.id.tv_refund_status);
            weekReturnView = ViewFinder.find(itemView, R.id.tv_week_return);
            skuTitleText = ViewFinder.find(itemView, R.id.tv_title_sku);


            // Wraps the refund TextView so updateRefundButton can set style, text and click
            // handler in one chained call that ends in apply.
            refundButtons = new ActionButtonsHolder.ActionButton(refundButton);
        }


        /**
         * Returns true when there is nothing to bind (null data), which tells bind to stop before
         * touching the refund button; otherwise it fills every item field and returns false.
         */
        private boolean fillItem(OrderItems data) {
            if (data == null) return true;
            titleText.setText(data.getTitle());
            orderTypeText.setText(SaleTypeLabels.getSaleTypeLabel(data));

            //单价 = 总金额  / 数量
            String price = data.getQuantity() == 0 ? "0" : MoneyUtils.fenToYuanTrimmed((data.getRealpay() / data.getQuantity()));
            // The unit price shown is the real payment divided by the quantity, e.g. realpay 1000
            // with quantity 4 gives 250 before conversion to yuan; a quantity of 0 skips the
            // division and shows "¥ 0".
            priceText.setText(String.format("¥ %s", price));

            quantityText.setText("x" + data.getQuantity());

            // 添加中划线
            originPriceText.setPaintFlags(originPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            //原価
            String originPrice = data.getQuantity() == 0 ? "0" : MoneyUtils.fenToYuanTrimmed((data.getPrice() / data.getQuantity()));

            // The original unit price is derived the same way from getPrice, e.g. price 1200 over
            // quantity 4 gives 300. The strike-through flag is OR-ed into the existing paint
            // flags, so rebinding keeps it set without clearing other flags. The original price is
            // shown only when real payment differs from price and the sale type is not DAHUO.
            originPriceText.setText(getContext().getString(R.string.order_item_origin_price, originPrice));
            //实付与原价不同时才显示原价
            originPriceText.setVisibility(data.getRealpay() != data.getPrice() && data.getSaleType() != SaleType.DAHUO.get() ? View.VISIBLE : View.GONE);

            // INVISIBLE rather than GONE keeps the tag's space in the layout when the item has no
            // seven-day service.
            weekReturnView.setVisibility((data.find7DayService() == null) ? View.INVISIBLE : View.VISIBLE);

            // Visibility is reset in both directions because holders are reused, so a null SKU
            // name hides the line instead of leaving the previous item's text.
            if (data.getSkuName() != null) {
                skuTitleText.setVisibility(View.VISIBLE);
                skuTitleText.setText(data.getSkuName());
            } else {
                skuTitleText.setVisibility(View.GONE);
            }
            // The cover loads from the SKU cover with fitCenter; a failed load shows the default
            // logo.
            ImageLoader.with(coverImage)
                    .load(data.getSkuCover())
                    .fitCenter()
                    .error(R.drawable.order_ic_default_logo)
                    .into(coverImage);
            return false;
        }

        public void bind(OrderItems data) {
            if (fillItem(data)) return;
            updateRefundButton(data);
        }

        /**
         * Idle shows null text, and this chain sets no listener for it. The three failure-type
         * statuses show the failed label, the confirmed or money-reached statuses show the success
         * label, and any other value falls through to the pending-apply label. The separate status
         * text is hidden on every call.
         */
        private void updateRefundButton(final OrderItems orderItems) {
            refundStatusText.setVisibility(View.GONE);
            if (orderItems.getRefund() == Order.RefundStatus.REFUND_STATUS_IDLE.get()) {
                refundButtons.setGrayStyle()
                        .setText((String) null).apply();

            } else if (orderItems.getRefund() == Order.RefundStatus.REFUND_STATUS_FAILURE.get() ||
                    orderItems.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_FAILURE.get() ||
                    orderItems.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_REFUSE_APPLY.get()) {  //退款失败
                refundButtons.setGrayStyle().setText(getContext().getString(R.string.order_seller_refund_failed))
                        .setClickListener(view -> onRefundFailedClick(orderItems, view))
                        .apply();
            } else if (orderItems.getRefund() == Order.RefundStatus.REFUND_STATUS_CONFIRMED.get() ||
                    orderItems.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_CONFIRMED.get() ||
                    orderItems.getRefund() == Order.RefundStatus.REFUND_STATUS_SUCCESS_MONEY_REACHED.get() ||
                    orderItems.getRefund() == Order.RefundStatus.REFUND_GOODS_SUCCESS_MONEY_REACHED.get()) { //退款成功
                refundButtons.setGrayStyle().setText(getContext().getString(R.string.order_seller_refund_success))
                        .setClickListener(view -> onRefundSuccessClick(orderItems, view))
                        .apply();
            } else {    //待回复
                refundButtons.setGrayStyle()
                        .setText(getContext().getString(R.string.order_seller_refund_apply))
                        .setClickListener(view -> onRefundApplyClick(orderItems, view))
                        .apply();
            }

        }

        /**
         * Failed, success and pending clicks all lead to the same refund details page.
         */
        private void onRefundFailedClick(OrderItems orderItems, View view) {
            openRefundDetail(orderItems);
        }

        private void onRefundSuccessClick(OrderItems orderItems, View view) {
            openRefundDetail(orderItems);
        }

        private void onRefundApplyClick(OrderItems orderItems, View view) {
            openRefundDetail(orderItems);
        }

        /**
         * Navigates to the refund details route with the item's refund id under "refund_id"; the
         * context is cast to Activity for Router2.
         */
        private void openRefundDetail(OrderItems orderItems) {
            Router2.from((Activity) getContext())
                    .putLong("refund_id", orderItems.getRefundId())
                    .go("dj://app/refund/details");
        }
    }
}
