/*
 * Converts prices between yuan text and whole cents with BigDecimal, and can drop trailing zeros.
 */
package cc.zenbefen.dongjia.goods.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class PriceConverter {

    public static long yuanToCents(String price) {
        // longValue drops the fraction, so "12.345" becomes 1234.5 and then 1234. Text that
        // BigDecimal cannot parse throws NumberFormatException.
        return new BigDecimal(price).multiply(new BigDecimal(100)).longValue();
    }

    public static String centsToYuan(long priceCents) {
        // Dividing by 100 always terminates, so divide without a scale does not throw: 1234 gives
        // "12.34" and 5 gives "0.05".
        return new BigDecimal(priceCents).divide(new BigDecimal(100)).toPlainString();
    }

    public static String centsToTrimmedYuan(long priceCents) {
        String price = centsToYuan(priceCents);
        price = trimTrailingZeros(price);
        return price;
    }

    private static String trimTrailingZeros(String v) {
        if(TextUtils.isEmpty(v)){
            return "";
        }
        if(v.contains(".")){
            // Only strings with a point are trimmed, so "100" keeps its zeros, "12.50" gives
            // "12.5" and "12.00" gives "12".
            v = v.replaceAll("0*$", "");
            v = v.replaceAll("\\.$", "");
        }
        return v;
    }

}
