package cc.zenbefen.dongjia.model.utils;

import android.content.Context;
import android.text.Html;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;

public class OrderHelper {

    /**
     * Differences under half a cent are treated as floating-point noise, not a price change.
     */
    public static final double MODIFY_MIN = 0.005;

    /**
     * Returns false unless count is an integer and both prices parse. Example: count 3 and
     * unitPrice 0.1 give a total of 0.30000000000000004, so realPay 0.3 is not modified.
     */
    public static boolean isPriceModified(String count, String realPay, String unitPrice) {
        if (count != null && StringUtils.isInteger(count) && StringUtils.isDouble(realPay) && StringUtils.isDouble(unitPrice)) {
            int c = Integer.valueOf(count);
            double u = Double.valueOf(unitPrice);
            double total = c * u;
            if (Math.abs(Double.valueOf(realPay) - total) >= MODIFY_MIN)
                return true;
        }
        return false;
    }

    /**
     * Both resources take unitPrice then totalPrice as format arguments, and the result is parsed
     * as HTML.
     */
    public static CharSequence getStyledOrderPriceCraftsmenTotal(Context context, boolean isPriceModified, String unitPrice, String totalPrice) {
        if (isPriceModified)
            return Html.fromHtml(
                    context.getString(
                            R.string.goods_item_price_modified_craftsmen,
                            unitPrice,
                            totalPrice));
        else
            return Html.fromHtml(
                    context.getString(
                            R.string.goods_item_price_real_pay,
                            unitPrice,
                            totalPrice));
    }

    /**
     * The order's price row (count of works, total before any price change, amount paid): the
     * total is shown struck beside the paid amount only when the two differ.
     */
    public static CharSequence getStyledOrderPriceCraftsmen(Context context, String count, String totalPrice, String realPay) {
        return getStyledOrderPriceCraftsmenTotal(context, !android.text.TextUtils.equals(totalPrice, realPay), totalPrice, realPay);
    }

    /**
     * Same as order.isDeleted().
     */
    public static boolean isDeleted(cc.zenbefen.dongjia.model.Order order) {
        return order.isDeleted();
    }

    /**
     * Whether the paid amount differs from quantity times unit price (the older order rows).
     */
    public static boolean isPriceModified(cc.zenbefen.dongjia.model.Order order) {
        return order.item != null && isPriceModified(order.num, order.realpay, order.item.getPrice());
    }
}
