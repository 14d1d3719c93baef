/*
 * Formats a count compactly: below 1,000,000 it uses MoneyUtils, and from there up it prints a
 * floored two-decimal quotient followed by 万.
 */
package cc.zenbefen.dongjia.user.util;

import android.text.TextUtils;

import cc.zenbefen.dongjia.lib.util.MoneyUtils;

import java.math.BigDecimal;

public class NumberFormatter {

    public static String formatCompactCount(long count) {
        if (count < 1000000) {
            return MoneyUtils.fenToYuanTrimmed(count);
        } else {
            BigDecimal divisor = new BigDecimal(1000000);
            // The quotient is floored rather than rounded: 2,509,999 becomes "2.50" and prints as
            // "2.5万".
            String divided = new BigDecimal(count).divide(divisor, 2, BigDecimal.ROUND_FLOOR).toPlainString();
            return trimTrailingZeros(divided) + "万";
        }
    }

    private static String trimTrailingZeros(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        if (number.contains(".")) {
            // Zeros are stripped only after a dot, so "100" stays whole, while "3.00" loses its
            // zeros and then the bare dot, leaving "3".
            number = number.replaceAll("0*$", "");
            number = number.replaceAll("\\.$", "");
        }
        return number;
    }
}
