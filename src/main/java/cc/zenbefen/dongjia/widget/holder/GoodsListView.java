/*
 * Fills the goods block of an order detail. bindItems hands the order's item to ProductLayout, and
 * bindBoard adds a group price when board info is given. bindOrder writes the price line through
 * OrderHelper from the quantity, a total and the amount paid.
 */
package cc.zenbefen.dongjia.widget.holder;

import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.model.Order;
import cc.zenbefen.dongjia.model.utils.OrderHelper;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailInfo;
import cc.zenbefen.dongjia.widget.holders.BaseViewHolder;
import cc.zenbefen.dongjia.widget.order.ProductLayout;

/**
 * 旧订单详情的作品区：作品（ProductLayout）和订单的价格行；拼团订单显示拼团价。
 */
public class GoodsListView extends BaseViewHolder {

    private final ProductLayout productLayout;
    private final TextView priceText;

    public GoodsListView(View itemView) {
        super(itemView);
        productLayout = itemView.findViewById(R.id.layout_product);
        priceText = itemView.findViewById(R.id.tv_price);
    }

    /**
     * 价格行：作品数、改价前的总价（单价乘数量）与实付
     */
    public void bindOrder(Order order) {
        // With no item there is no unit price, so the paid amount is used as the total.
        String total = order.getItem() == null ? order.getRealpay() : totalPrice(order.getNum(), order.getItem().getPrice(), order.getRealpay());
        priceText.setText(OrderHelper.getStyledOrderPriceCraftsmen(itemView.getContext(), order.getNum(), total, order.getRealpay()));
    }

    public void bindItems(Order order) {
        productLayout.setProduct(order.getItem());
    }

    public void bindBoard(OrderDetailInfo.BoardInfo board) {
        if (board != null) {
            productLayout.setBoardPrice(board.getMemberPriceString());
        }
    }

    /**
     * Unit price times count is used only when OrderHelper.isPriceModified reports a change; note
     * its arguments go in the order count, realPay, unitPrice. Example: "50.00" × "2" gives
     * 100.00, stripped to 1E+2 and printed as "100". A non-numeric string makes BigDecimal throw
     * NumberFormatException.
     */
    private static String totalPrice(String count, String unitPrice, String realPay) {
        return OrderHelper.isPriceModified(count, realPay, unitPrice)
                ? new java.math.BigDecimal(unitPrice).multiply(new java.math.BigDecimal(count)).stripTrailingZeros().toPlainString()
                : realPay;
    }
}
