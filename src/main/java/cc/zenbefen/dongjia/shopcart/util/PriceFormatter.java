/*
 * String and number helpers for prices. Amounts arrive in fen (1/100 yuan) and are shown in yuan
 * with at most two decimals and no trailing zeros. Leading zeros can also be stripped from numeric
 * text.
 */
package cc.zenbefen.dongjia.shopcart.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class PriceFormatter {

    /**
     * 去掉末尾的0
     */
    public static String trimTrailingZeros(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        // Zeros are trimmed only when there is a decimal point, so "100" stays "100". "12.50"
        // becomes "12.5", and "12.00" becomes "12." and then "12".
        if (price.contains(".")) {
            return price.replaceAll("0*$", "").replaceAll("\\.$", "");
        }
        return price;
    }
    /**
     * 分转化为浮点数
     */
    public static String formatFen(Long price) {
        return formatFenToYuan(price);
    }

    public static String formatFenToYuan(Long price) {
        // The amount is divided by 100 with two decimals, rounding half up, and then trimmed. For
        // example, 1250 gives "12.50" and then "12.5", and 1200 gives "12".
        String yuan = new BigDecimal(price).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toString();
        yuan = trimTrailingZeros(yuan);
        return yuan;
    }

    /**
     * 分转元
     */
    public static Double centsToYuan(long price) {
        // Same rounding as formatFenToYuan but returned as a number, for example 1999 gives 19.99.
        return new BigDecimal(price).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 去掉前导0
     */
    public static String stripLeadingZeros(String ruleStart) {
        if (ruleStart == null || ruleStart.length() == 0) {
            return "";
        }
        // Only the leading run of zeros is removed, so "007" gives "7" and "000" gives "".
        return ruleStart.replaceFirst("^0*", "");
    }

    /**
     * The older screens' name for formatFen: fen to a yuan text.
     */
    public static String format(long price) {
        return formatFen(price);
    }
}
