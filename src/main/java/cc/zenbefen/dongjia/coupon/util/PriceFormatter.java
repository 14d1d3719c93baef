/*
 * Turns an amount in hundredths into decimal text. formatPrice gives two places, so 1050 becomes
 * 10.50, and trimTrailingZeros strips trailing zeros and a bare point, giving 10.5, or 12 from
 * 12.00.
 */
package cc.zenbefen.dongjia.coupon.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class PriceFormatter {

    public static String formatPriceTrimmed(Long price) {
        return trimTrailingZeros(formatPrice(price));
    }

    public static String trimTrailingZeros(final String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        if (s.contains(".")) {
            return s.replaceAll("0*$", "").replaceAll("\\.$", "");
        } else {
            return s;
        }
    }

    /**
     * The Long is unboxed for the BigDecimal constructor, so price must not be null.
     */
    public static String formatPrice(Long price) {
        return new BigDecimal(price).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toString();
    }
}
