/*
 * Binds one ordered goods item in a sectioned order list: cover, title, unit and original price,
 * quantity, SKU, refund action and refund countdown hint. bindViewHolder casts each item to
 * OrderCrowdfundingBundle, and bindGoods passes its OrderItems to GoodsViewHolder, which fills the
 * fields and then configures the refund button. bindGoods then wires a row click that routes by
 * sale type and fills the refund hint. The refund button opens the refund detail page for the
 * item's refund id whatever status label it shows.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.Order;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderCrowdfundingBundle;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.ordermanager.enums.SaleType;
import cc.zenbefen.dongjia.ordermanager.utils.SaleTypeLabels;
import cc.zenbefen.dongjia.ordermanager.utils.ViewFinder;
import cc.zenbefen.dongjia.ordermanager.view.ViewContextHolder;

public class GoodsItemAdapter extends SectionAdapter {

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        // Items in this section must be OrderCrowdfundingBundle instances, otherwise the cast
        // throws ClassCastException.
        bindGoods((ProviderViewHolder) holder, (OrderCrowdfundingBundle) data);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    protected ProviderViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.order_layout_goods_item_provider, parent, false);
        return new ProviderViewHolder(view);
    }

    protected void bindGoods(final ProviderViewHolder holder, final OrderCrowdfundingBundle bundle) {
        final OrderItems items = bundle.getOrderItems();
        holder.goodsHolder.bind(items);
        // Routing by sale type: auction opens the auction page by item id, crowdfunding opens the
        // crowdfunding address only when the bundle carries one, custom items do nothing, and
        // every other type opens the goods detail page. No navigation happens unless the context
        // is an Activity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items.getSaleType() == SaleType.AUCTION.get()) {
                    if (holder.itemView.getContext() instanceof Activity) {
                        Router.getInstance().toAuction(items.getItemId()).from((Activity) holder.itemView.getContext());
                    }
                } else if (items.getSaleType() == SaleType.CROWDFUNDING.get()) {
                    if (bundle.getCrowdfunding() != null) {
                        Context context = holder.itemView.getContext();
                        if (context instanceof Activity) {
                            Router.getInstance().toCrowdfunding(bundle.getCrowdfunding().getAddr()).from((Activity) context);
                        }
                    }
                } else if (items.getSaleType() != SaleType.CUSTOM.get()) {
                    Context context = holder.itemView.getContext();
                    if (context instanceof Activity) {
                        Router.getInstance().toGoodsDetail(items.getItemId()).from((Activity) context);
                    }
                }
            }
        });
        holder.divider.setVisibility(View.VISIBLE);
        showRefundHint(holder, items);
    }

    private void showRefundHint(ProviderViewHolder holder, OrderItems items) {
        Context context = holder.itemView.getContext();

        // Visibility is first decided by the remaining time alone, where 0 hides the hint;
        // statuses not matched below hide it regardless of the time.
        holder.refundHintView.setVisibility(items.getRefundRemainTime() == 0 ? View.GONE : View.VISIBLE);

        if (items.getRefund() == Order.RefundStatus.REFUND_STATUS_APPLYING.get()) {
            // The remaining time is divided by 1000 before formatting, so 90000 is passed as 90.
            // The applying and delivered statuses share the same string.
            holder.refundHintView.setText(context.getString(R.string.order_text_refund_hint_delivered_crafts_raw,
                    DateUtils2.formatElapsed(context, items.getRefundRemainTime() / 1000)));
        } else if (items.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_APPLYING.get()) {
            holder.refundHintView.setText(context.getString(R.string.order_manager_goods_status_applying,
                    DateUtils2.formatElapsed(context, items.getRefundRemainTime() / 1000)));
        } else if (items.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_AGREE_APPLY.get()) { // 卖家同意退货申请了
            holder.refundHintView.setText(context.getString(R.string.order_detail_status_refund_wait_ship,
                    DateUtils2.formatElapsed(context, items.getRefundRemainTime() / 1000)));
        } else if (items.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_DELIVERED.get()) { // 买家已经退货
            holder.refundHintView.setText(context.getString(R.string.order_text_refund_hint_delivered_crafts_raw,
                    DateUtils2.formatElapsed(context, items.getRefundRemainTime() / 1000)));
        } else {
            holder.refundHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Outer row holder: the goods views live in a nested layout wrapped by GoodsViewHolder, and
     * the divider and refund hint sit beside it.
     */
    static class ProviderViewHolder extends RecyclerView.ViewHolder {
        View goodsLayout;
        GoodsViewHolder goodsHolder;
        View divider;
        TextView refundHintView;

        ProviderViewHolder(View view) {
            super(view);
            goodsLayout = view.findViewById(R.id.id_goods_layout);
            divider = view.findViewById(R.id.view_line);
            refundHintView = view.findViewById(R.id.tv_refund);
            goodsHolder = new GoodsViewHolder(goodsLayout);
        }
    }

    private static class GoodsViewHolder extends ViewContextHolder {
        ImageView coverView;
        TextView titleView;
        TextView priceView;
        TextView orderTypeView;
        TextView quantityView;
        TextView realPayView;
        TextView originPriceView;
        TextView refundButton;
        TextView skuView;
        TextView refundStatusView;
        View weekReturnView;
        /**
         * Wraps refundButton; each bind configures it through setText and setClickListener and
         * finishes with apply().
         */
        ActionButtonsHolder.ActionButton refundActions;

        public GoodsViewHolder(View view) {
            super(view);
            coverView = (ImageView) ViewFinder.find(view, R.id.iv_cover);
            titleView = (TextView) ViewFinder.find(view, R.id.tv_title);
            priceView = (TextView) ViewFinder.find(view, R.id.tv_price);
            orderTypeView = (TextView) ViewFinder.find(view, R.id.tv_order_type);
            quantityView = (TextView) ViewFinder.find(view, R.id.tv_quantity);
            realPayView = (TextView) ViewFinder.find(view, R.id.tv_real_pay);
            originPriceView = (TextView) ViewFinder.find(view, R.id.tv_origin_price);
            refundButton = (TextView) ViewFinder.find(view, R.id.btn_refund);
            refundStatusView = (TextView) ViewFinder.find(view, R.id.tv_refund_status);
            weekReturnView = ViewFinder.find(view, R.id.tv_week_return);
            skuView = (TextView) ViewFinder.find(view, R.id.tv_title_sku);

            refundActions = new ActionButtonsHolder.ActionButton(refundButton);
        }

        /**
         * Returns true and touches nothing when items is null; otherwise it fills every field and
         * returns false. bind ignores the result.
         */
        private boolean fillFields(OrderItems items) {
            if (items == null) {
                return true;
            }
            titleView.setText(items.getTitle());
            orderTypeView.setText(SaleTypeLabels.getSaleTypeLabel(items));
            // Unit price comes from integer division in fen, so the remainder is dropped: realpay
            // 1000 over quantity 3 gives 333 fen. A quantity of 0 shows "0" instead of dividing by
            // zero.
            String price = (items.getQuantity() == 0) ? "0" :
                    MoneyUtils.fenToYuanTrimmed(items.getRealpay() / items.getQuantity());
            priceView.setText(String.format("¥ %s", price));

            quantityView.setText("x" + items.getQuantity());
            // Strike-through is OR'ed into the existing paint flags, so repeating it on every bind
            // leaves the flags unchanged.
            originPriceView.setPaintFlags(originPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String originPrice = items.getQuantity() == 0 ? "0" : MoneyUtils.fenToYuanTrimmed(items.getPrice() / items.getQuantity());
            originPriceView.setText(getContext().getString(R.string.order_item_origin_price, originPrice));
            // The original price is hidden when nothing was discounted (realpay equals price) and
            // always for DAHUO sales.
            originPriceView.setVisibility((items.getRealpay() == items.getPrice()) ||
                    items.getSaleType() == SaleType.DAHUO.get() ? View.GONE : View.VISIBLE);
            // INVISIBLE rather than GONE keeps the badge's space in the layout when there is no
            // 7-day service.
            weekReturnView.setVisibility(items.find7DayService() == null ? View.INVISIBLE : View.VISIBLE);
            if (items.getSkuName() != null) {
                skuView.setVisibility(View.VISIBLE);
                skuView.setText(items.getSkuName());
            } else {
                skuView.setVisibility(View.GONE);
            }

            // Loads the SKU cover and falls back to the default logo on error.
            ImageLoader.with(coverView)
                    .load(items.getSkuCover())
                    .fitCenter()
                    .error(R.drawable.order_ic_default_logo)
                    .into(coverView);
            return false;
        }

        /**
         * Fills the fields first, then the refund actions, both from the same items.
         */
        public void bind(OrderItems items) {
            fillFields(items);
            bindRefundActions(items);
        }

        private void bindRefundActions(OrderItems items) {
            // The status text view is hidden on every bind, so only the button shows refund state
            // here.
            refundStatusView.setVisibility(View.GONE);
            // Statuses fall into four groups. Idle gets a null label with no listener set in this
            // call; the three failure or refusal statuses get the failed label; the four confirmed
            // or money-reached statuses get the success label; every other status gets the apply
            // label.
            if (items.getRefund() == Order.RefundStatus.REFUND_STATUS_IDLE.get()) {
                refundActions
                        .setText((String) null)
                        .apply();
            } else if (items.getRefund() == Order.RefundStatus.REFUND_STATUS_FAILURE.get()
                    || items.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_FAILURE.get()
                    || items.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_REFUSE_APPLY.get()) {
                refundActions
                        .setText(getContext().getString(R.string.order_seller_refund_failed))
                        .setClickListener(v -> onRefundFailedClick(items, v))
                        .apply();
            } else if (items.getRefund() == Order.RefundStatus.REFUND_STATUS_CONFIRMED.get()
                    || items.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_CONFIRMED.get()
                    || items.getRefund() == Order.RefundStatus.REFUND_STATUS_SUCCESS_MONEY_REACHED.get()
                    || items.getRefund() == Order.RefundStatus.REFUND_GOODS_SUCCESS_MONEY_REACHED.get()) {
                // 退款成功
                refundActions
                        .setText(getContext().getString(R.string.order_seller_refund_success))
                        .setClickListener(v -> onRefundSuccessClick(items, v))
                        .apply();
            } else {
                // The fallback covers every status not listed above, including
                // REFUND_STATUS_APPLYING and the goods-return applying, agreed and delivered
                // statuses.
                refundActions
                        .setText(getContext().getString(R.string.order_seller_refund_apply))
                        .setClickListener(v -> onRefundApplyClick(items, v))
                        .apply();
            }
        }

        /**
         * The three click handlers all lead to the same refund detail page; they differ only in
         * which button label was set.
         */
        private void onRefundFailedClick(OrderItems items, View v) {
            openRefundDetail(items);
        }

        private void onRefundSuccessClick(OrderItems items, View v) {
            openRefundDetail(items);
        }

        private void onRefundApplyClick(OrderItems items, View v) {
            openRefundDetail(items);
        }

        /**
         * Passes the item's refund id as refund_id. The holder's context is cast to Activity, so
         * the view must belong to one.
         */
        private void openRefundDetail(OrderItems items) {
            Router2.from((Activity) getContext())
                    .putLong("refund_id", items.getRefundId())
                    .go("dj://app/refund/details");
        }

    }
}
