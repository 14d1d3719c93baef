package cc.zenbefen.dongjia.widget.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.ordermanager.datamodel.Order;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;

/**
 * One goods row of an order (cover, title, sku, unit price, quantity) inside the goods layout of
 * a list or detail row; the quantity and refund line are looked up in the row around it.
 */
public class GoodsItemHolder extends BaseViewHolder {

    private final ImageView coverImage;
    private final TextView titleText;
    private final TextView skuText;
    private final TextView priceText;
    private final TextView quantityText;
    private final TextView refundStatusText;

    public GoodsItemHolder(View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.iv_cover);
        titleText = itemView.findViewById(R.id.tv_title);
        skuText = itemView.findViewById(R.id.tv_title_sku);
        priceText = itemView.findViewById(R.id.tv_price);
        View row = itemView.getParent() instanceof View ? (View) itemView.getParent() : itemView;
        quantityText = row.findViewById(R.id.tv_quantity);
        refundStatusText = row.findViewById(R.id.tv_refund_status);
    }

    /**
     * The goods only; no refund line.
     */
    public void bind(OrderItems item) {
        bind(item, -1, false);
    }

    /**
     * refundType is a RefundDetail.RefundType code: whether a refund can be applied for here. The
     * list rows offer no apply button and pass CANNOT_APPLY. showRefundStatus shows the item's
     * refund state under the goods.
     */
    /**
     * A refund's item: its fields carry the same JSON names as an order item's.
     */
    public void bind(cc.zenbefen.dongjia.refund.datamodel.RefundDetail.OrderItem item, int refundType, boolean showRefundStatus) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        bind(gson.fromJson(gson.toJson(item), OrderItems.class), refundType, showRefundStatus);
    }

    public void bind(OrderItems item, int refundType, boolean showRefundStatus) {
        if (item == null) {
            return;
        }
        titleText.setText(item.getTitle());
        if (item.getSkuName() != null) {
            skuText.setVisibility(View.VISIBLE);
            skuText.setText(item.getSkuName());
        } else {
            skuText.setVisibility(View.GONE);
        }
        // Unit price is realpay divided by quantity, in fen.
        String price = item.getQuantity() == 0 ? "0" : MoneyUtils.fenToYuanTrimmed(item.getRealpay() / item.getQuantity());
        priceText.setText(String.format("¥ %s", price));
        if (quantityText != null) {
            quantityText.setText("x" + item.getQuantity());
        }
        ImageLoader.with(coverImage)
                .load(item.getSkuCover())
                .fitCenter()
                .error(R.drawable.ic_default)
                .into(coverImage);
        if (refundStatusText != null) {
            String status = showRefundStatus ? refundStatus(itemView.getContext(), item) : null;
            refundStatusText.setVisibility(status != null ? View.VISIBLE : View.GONE);
            refundStatusText.setText(status);
        }
    }

    /**
     * Null when no refund was applied for; failed, refused, money reached, waiting for the goods,
     * else refunding.
     */
    private static String refundStatus(Context context, OrderItems item) {
        int refund = item.getRefund();
        if (refund == Order.RefundStatus.REFUND_STATUS_IDLE.get()) {
            return null;
        } else if (refund == Order.RefundStatus.REFUND_STATUS_FAILURE.get()
                || refund == Order.RefundStatus.REFUND_GOODS_STATUS_FAILURE.get()
                || refund == Order.RefundStatus.REFUND_GOODS_STATUS_REFUSE_APPLY.get()) {
            return context.getString(R.string.order_buyer_refund_failed);
        } else if (refund == Order.RefundStatus.REFUND_STATUS_SUCCESS_MONEY_REACHED.get()
                || refund == Order.RefundStatus.REFUND_GOODS_SUCCESS_MONEY_REACHED.get()) {
            return context.getString(R.string.order_buyer_refund_success);
        } else if (refund == Order.RefundStatus.REFUND_GOODS_STATUS_AGREE_APPLY.get()) {
            return context.getString(R.string.order_buyer_refund_wait_shipping);
        }
        return context.getString(R.string.order_buyer_refunding);
    }

    /**
     * The older order screens' name for bind(item, refundType, showRefundStatus).
     */
    public void bindRefund(OrderItems item, int refundType, boolean showRefundStatus) {
        bind(item, refundType, showRefundStatus);
    }
}
