/*
 * Renders one ordered goods line inside a RecyclerView section: createViewHolder inflates the row
 * layout, and ItemLayoutHolder builds an ItemContentHolder scoped to the goods sub-layout. On
 * bind, bindGoods derives a refund type from the item's sale type and the order status, and hands
 * the detail, the item and that type to the content holder. The content holder fills in the title,
 * prices, quantity, SKU, labels and cover, then sets the refund button's text and click handler
 * from the item's refund status. Tapping the row records a click event and opens a page chosen by
 * sale type. Tapping the refund button opens either the refund apply screen or the refund details
 * screen.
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
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.Order;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDataBundle;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.ordermanager.enums.SaleType;
import cc.zenbefen.dongjia.ordermanager.utils.CustomAuctionChecker;
import cc.zenbefen.dongjia.ordermanager.utils.OrderRefundUtils;
import cc.zenbefen.dongjia.ordermanager.utils.SaleTypeLabels;
import cc.zenbefen.dongjia.ordermanager.utils.ViewFinder;
import cc.zenbefen.dongjia.ordermanager.view.ViewContextHolder;
import cc.zenbefen.dongjia.rose.EventTracker;

public class OrderGoodsItemProvider extends SectionAdapter {

    /**
     * The data must be an OrderDataBundle and the holder must come from createViewHolder; any
     * other type fails the casts with a ClassCastException.
     */
    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
        bindGoods((ItemLayoutHolder) viewHolder, (OrderDataBundle) data);
    }


    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }


    /**
     * Inflates without attaching to the parent, because RecyclerView attaches item views itself;
     * the returned type is what bindViewHolder casts back to.
     */
    protected ItemLayoutHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.order_layout_goods_item_provider, parent, false);
        return new ItemLayoutHolder(itemView);
    }

    protected void bindGoods(final ItemLayoutHolder holder, final OrderDataBundle bundle) {
        // The refund type is computed once per bind and passed down; it decides whether the
        // idle-state button gets any text and whether the apply screen is opened in refund-only
        // mode.
        int refundType = OrderRefundUtils.getRefundType(bundle.getOrderItems().getSaleType(), bundle.getOrderDetail().getOrder().getStatus());
        holder.content.bindDetail(bundle.getOrderDetail(), bundle.getOrderItems(), refundType);
        // A fresh listener is set on every bind and captures this bind's bundle, so a recycled row
        // never navigates with stale data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked before any routing, so it is recorded for every sale type,
                // including those that then open nothing.
                EventTracker.create().trackClick("itemDetail").addProperty("itemType", bundle.getOrderItems().getSaleType()).send();
                if (bundle.getOrderItems().getSaleType() == SaleType.AUCTION.get()) {
                    // Navigation needs an Activity context; with any other context the click is
                    // tracked but no page opens.
                    if (holder.itemView.getContext() instanceof Activity) {
                        Router.getInstance().auction(bundle.getOrderItems().getItemId()).from((Activity) holder.itemView.getContext());
                    }
                } else if (bundle.getOrderItems().getSaleType() == SaleType.CROWDFUNDING.get()) {
                    // Crowdfunding items route by the crowdfunding address rather than the item
                    // ID, so a bundle without crowdfunding data opens nothing.
                    if (bundle.getCrowdfunding() != null) {
                        Context context = holder.itemView.getContext();
                        if (context instanceof Activity) {
                            Router.getInstance().crowdfunding(bundle.getCrowdfunding().getAddr()).from((Activity) context);
                        }
                    }
                } else if (bundle.getOrderItems().getSaleType() == SaleType.CUSTOM.get()) {

                } else {
                    // Every sale type not handled above falls through to the plain goods page,
                    // keyed by item ID.
                    Context context = holder.itemView.getContext();
                    if (context instanceof Activity) {
                        Router.getInstance().goods(bundle.getOrderItems().getItemId()).from((Activity) context);
                    }
                }
            }
        });
        // Both views are reset on every bind, so a recycled holder always shows the divider and
        // never shows the refund label.
        holder.divider.setVisibility(View.VISIBLE);
        hideRefundLabel(holder);
    }

    private void hideRefundLabel(final ItemLayoutHolder holder) {
        holder.refundText.setVisibility(View.GONE);
    }


    /**
     * Holds the row-level views; the goods details live in a nested content holder built over the
     * goods sub-layout.
     */
    static class ItemLayoutHolder extends RecyclerView.ViewHolder {
        ItemContentHolder content;
        View goodsLayout;
        TextView refundText;
        View divider;

        ItemLayoutHolder(View itemView) {
            super(itemView);
            goodsLayout = itemView.findViewById(R.id.id_goods_layout);
            divider = itemView.findViewById(R.id.view_line);
            refundText = itemView.findViewById(R.id.tv_refund);
            // Passing goodsLayout scopes all of the content holder's view lookups to that
            // sub-layout.
            content = new ItemContentHolder(goodsLayout);
        }
    }

    /**
     * Binds one OrderItems through one of two entry points. bindDetail shows the basic info plus a
     * refund button that depends on the refund type, and bindItem shows the basic info plus a
     * refund action that uses a different set of strings.
     */
    private static class ItemContentHolder extends ViewContextHolder {
        ImageView coverImage;
        View weekReturnLabel;
        TextView titleText;
        TextView skuText;
        TextView typeLabel;
        TextView originPriceText;
        TextView priceText;
        TextView quantityText;
        TextView realPayText;
        TextView refundButton;
        ActionButtonsHolder.ActionButton refundAction;
        TextView refundStatusText;

        @SuppressWarnings("unchecked")
        public ItemContentHolder(View itemView) {
            super(itemView);
            coverImage = ViewFinder.find(itemView, R.id.iv_cover);
            titleText = ViewFinder.find(itemView, R.id.tv_title);
            priceText = ViewFinder.find(itemView, R.id.tv_price);
            typeLabel = ViewFinder.find(itemView, R.id.tv_order_type);
            quantityText = ViewFinder.find(itemView, R.id.tv_quantity);
            realPayText = ViewFinder.find(itemView, R.id.tv_real_pay);
            originPriceText = ViewFinder.find(itemView, R.id.tv_origin_price);
            refundButton = ViewFinder.find(itemView, R.id.btn_refund);
            refundStatusText = ViewFinder.find(itemView, R.id.tv_refund_status);
            weekReturnLabel = ViewFinder.find(itemView, R.id.tv_week_return);
            skuText = ViewFinder.find(itemView, R.id.tv_title_sku);
            // Both refund bindings change the button through this wrapper, and each chain ends
            // with apply().
            refundAction = new ActionButtonsHolder.ActionButton(refundButton);
        }

        public void bindDetail(OrderDetail orderDetail, OrderItems orderItems, int refundType) {
            // bindBasicInfo returns true only for null items; the refund button is then left
            // untouched, because bindRefundButton would dereference the item.
            if (bindBasicInfo(orderItems)) return;
            bindRefundButton(orderDetail, orderItems, refundType);
        }

        /**
         * Integer division truncates, so a realpay of 1000 over a quantity of 3 gives 333; a
         * quantity of zero returns 0 instead of dividing by zero.
         */
        private long unitPrice(OrderItems items) {
            if (items.getQuantity() == 0) return 0;
            return items.getRealpay() / items.getQuantity();
        }

        private boolean bindBasicInfo(OrderItems items) {
            if (items == null) return true;
            titleText.setText(items.getTitle());
            typeLabel.setText(SaleTypeLabels.getSaleTypeLabel(items));
            // The shown price is the total real pay divided by the quantity, truncated. For
            // example, 2500 over 2 gives 1250 before formatting. A quantity of zero shows "0" to
            // avoid division by zero.
            String realPayOrigin = items.getQuantity() == 0 ? "0" : MoneyUtils.fenToYuanTrimmed(items.getRealpay() / items.getQuantity());
            priceText.setText(String.format("¥ %s", realPayOrigin));
            quantityText.setText("x" + items.getQuantity());
            // The strike-through flag is OR-ed into the existing paint flags, so other flags are
            // kept and repeated binds leave the result the same.
            originPriceText.setPaintFlags(originPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The original price is divided per unit in the same way as the real pay.
            String originPrice = items.getQuantity() == 0 ? "0" : MoneyUtils.fenToYuanTrimmed(items.getPrice() / items.getQuantity());
            originPriceText.setText(getContext().getString(R.string.order_item_origin_price, originPrice));
            // The struck-through price appears only when the totals differ and the sale type is
            // not DAHUO.
            originPriceText.setVisibility((items.getRealpay() != items.getPrice() && items.getSaleType() != SaleType.DAHUO.get())
                    ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // between rows with and without the service.
            weekReturnLabel.setVisibility(items.find7DayService() == null ? View.INVISIBLE : View.VISIBLE);
            if (items.getSkuName() != null) {
                skuText.setVisibility(View.VISIBLE);
                skuText.setText(items.getSkuName());
            } else {
                skuText.setVisibility(View.GONE);
            }
            // If the cover fails to load, the default logo drawable is shown in its place.
            ImageLoader.with((View) coverImage)
                    .load(items.getSkuCover())
                    .fitCenter()
                    .error(R.drawable.order_ic_default_logo)
                    .into(coverImage);
            return false;
        }


        /**
         * Unlike bindDetail, this path has no refund type and always binds the refund action after
         * the basic info.
         */
        public void bindItem(OrderItems items) {
            bindBasicInfo(items);
            bindRefundAction(items);
        }

        /**
         * Maps the refund status to the button's text and handler: idle clears the text and sets
         * no listener; the failure, success and remaining statuses each get their own text. All
         * three handled branches lead to openRefundDetail.
         */
        private void bindRefundAction(OrderItems items) {
            refundStatusText.setVisibility(View.GONE);
            // The status text is hidden on every bind, whichever branch then runs.
            if (items.getRefund() == Order.RefundStatus.REFUND_STATUS_IDLE.get()) {
                refundAction
                        .setGrayStyle()
                        .setText(null)
                        .apply();
            } else if (items.getRefund() == Order.RefundStatus.REFUND_STATUS_FAILURE.get()
                    || items.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_FAILURE.get()
                    || items.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_REFUSE_APPLY.get()) {
                refundAction
                        .setGrayStyle()
                        .setText(getContext().getString(R.string.order_seller_refund_failed))
                        .setClickListener(view -> onRefundFailedClick(items, view))
                        .apply();
            } else if (items.getRefund() == Order.RefundStatus.REFUND_STATUS_CONFIRMED.get()
                    || items.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_CONFIRMED.get()
                    || items.getRefund() == Order.RefundStatus.REFUND_STATUS_SUCCESS_MONEY_REACHED.get()
                    || items.getRefund() == Order.RefundStatus.REFUND_GOODS_SUCCESS_MONEY_REACHED.get()) {
                refundAction
                        .setGrayStyle()
                        .setText(getContext().getString(R.string.order_seller_refund_success))
                        .setClickListener(view -> onRefundSuccessClick(items, view))
                        .apply();
            } else {
                // Any status not listed above gets the apply text.
                refundAction
                        .setGrayStyle()
                        .setText(getContext().getString(R.string.order_seller_refund_apply))
                        .setClickListener(view -> onApplyRefundClick(items, view))
                        .apply();
            }
        }

        private void onRefundFailedClick(OrderItems items, View view) {
            openRefundDetail(items);
        }

        private void onRefundSuccessClick(OrderItems items, View view) {
            openRefundDetail(items);
        }


        private void onApplyRefundClick(OrderItems items, View view) {
            openRefundDetail(items);
        }

        /**
         * The context is cast to Activity, so the holder's views must belong to an Activity; the
         * refund ID selects the details shown.
         */
        private void openRefundDetail(OrderItems items) {
            Router2.from((Activity) getContext())
                    .putLong("refund_id", items.getRefundId())
                    .go("dj://app/refund/details");

        }

        @SuppressWarnings("ConstantConditions")
        private void bindRefundButton(OrderDetail detail, OrderItems item, int refundType) {
            String buttonText;
            // Idle items get the apply text, or null text when the refund type is CANNOT_APPLY.
            if (item.getRefund() == Order.RefundStatus.REFUND_STATUS_IDLE.get()) {
                buttonText = refundType != RefundDetail.RefundType.CANNOT_APPLY.get() ? getContext().getString(R.string.order_buyer_refund_apply) : null;
            } else if (item.getRefund() == Order.RefundStatus.REFUND_STATUS_FAILURE.get()
                    || item.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_FAILURE.get()
                    || item.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_REFUSE_APPLY.get()) {
                buttonText = getContext().getString(R.string.order_buyer_refund_failed);
            } else if (item.getRefund() == Order.RefundStatus.REFUND_STATUS_SUCCESS_MONEY_REACHED.get()
                    || item.getRefund() == Order.RefundStatus.REFUND_GOODS_SUCCESS_MONEY_REACHED.get()) {
                buttonText = getContext().getString(R.string.order_buyer_refund_success);
            } else if (item.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_AGREE_APPLY.get()) {
                buttonText = getContext().getString(R.string.order_buyer_refund_wait_shipping);
            } else {
                // Every other status gets the refunding text. This includes
                // REFUND_STATUS_CONFIRMED and REFUND_GOODS_STATUS_CONFIRMED, which have no branch
                // of their own here.
                buttonText = getContext().getString(R.string.order_buyer_refunding);
            }
            refundStatusText.setVisibility(View.GONE);
            // Custom auction items without services 1 and 2 get an empty button text
            buttonText = SaleTypeLabels.isAuction(item.getSaleType()) && CustomAuctionChecker.isCustomAuction(item.getCustomAuctionType()) &&
                    item.findService(1L) == null
                    && item.findService(2L) == null ? "" : buttonText;
            // The button is made visible even when the text ends up null or empty.
            refundButton.setVisibility(View.VISIBLE);
            // The listener is attached whatever the text is, so a tap still reaches
            // onRefundButtonClick.
            refundAction
                    .setText(buttonText)
                    .setGrayStyle()
                    .setClickListener(view -> onRefundButtonClick(item, detail, refundType, view))
                    .apply();
        }

        /**
         * Only an idle item opens the apply screen; every other status opens the existing refund's
         * details.
         */
        private void onRefundButtonClick(OrderItems item, OrderDetail detail, int refundType, View view) {
            if (item.getRefund() == Order.RefundStatus.REFUND_STATUS_IDLE.get()) {
                openRefundApply(detail, item, refundType);
            } else {
                openRefundDetail(item);
            }
        }

        /**
         * Requires an Activity context. canRefundOnly is true only when the refund type equals
         * CAN_REFUND_ONLY, and it is sent with the order ID and the item ID.
         */
        private void openRefundApply(OrderDetail detail, OrderItems orderItems, int refundType) {
            Router2.from((Activity) getContext())
                    .putString("oid", detail.getOrder().getId())
                    .putLong("order_item_id", orderItems.getId())
                    .putBoolean("canRefundOnly", refundType == RefundDetail.RefundType.CAN_REFUND_ONLY.get())
                    .go("dj://app/refund/apply");
        }
    }

}
