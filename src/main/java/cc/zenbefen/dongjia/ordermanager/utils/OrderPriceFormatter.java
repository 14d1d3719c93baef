/*
 * Renders an order item's price line as HTML from one of two string templates, each filled with
 * the item price and then the actual amount; priceModified picks the modified_craftsmen template
 * over the real_pay one.
 */
package cc.zenbefen.dongjia.ordermanager.utils;

import android.content.Context;
import android.text.Html;

import cc.zenbefen.dongjia.ordermanager.R;

public class OrderPriceFormatter {

    public static final double ROUNDING_THRESHOLD = 0.005;

    public static CharSequence getPriceText(Context context, boolean priceModified, String itemPrice, String actualAmount) {
        if (priceModified) {
            return Html.fromHtml(context.getString(R.string.order_goods_item_price_modified_craftsmen, itemPrice, actualAmount));
        } else {
            return Html.fromHtml(context.getString(R.string.order_goods_item_price_real_pay, itemPrice, actualAmount));
        }
    }
}
