/*
 * BigDecimal helpers for money amounts. Cents become yuan with two half-up decimals, and string
 * operands are parsed, compared or combined exactly.
 */
package cc.zenbefen.dongjia.refund.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class DecimalUtils {

    public static String centsToYuan(Long cents) {
        // The Long is unboxed, so null throws NullPointerException. 12345 gives "123.45" and 5
        // gives "0.05".
        return new BigDecimal(cents)
                .divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                .toString();
    }

    public static String centsToYuanStripped(Long cents) {
        String yuan = new BigDecimal(cents)
                .divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                .toString();
        // 12000 cents gives "120.00" and then "120"; 10050 gives "100.50" and then "100.5".
        return stripTrailingZeros(yuan);
    }

    public static boolean greaterThan(String a, String b) {
        // compareTo ignores scale, so "1.0" and "1.00" are equal; non-numeric text throws
        // NumberFormatException.
        return new BigDecimal(a).compareTo(new BigDecimal(b)) > 0;
    }

    public static boolean lessThan(String a, String b) {
        return new BigDecimal(a).compareTo(new BigDecimal(b)) < 0;
    }

    public static boolean equalsDecimal(String a, String b) {
        return new BigDecimal(a).compareTo(new BigDecimal(b)) == 0;
    }

    public static String add2(String a, String b) {
        return new BigDecimal(a)
                .add(new BigDecimal(b))
                .toPlainString();
    }

    public static String subtract2(String a, String b) {
        return new BigDecimal(a)
                .subtract(new BigDecimal(b))
                .toPlainString();
    }

    public static String multiply2(String a, String b) {
        return new BigDecimal(a)
                .multiply(new BigDecimal(b))
                .toPlainString();
    }

    public static String divide2(String a, String b) {
        // No scale or rounding is given, so a non-terminating quotient such as 1/3 throws
        // ArithmeticException, as does a zero divisor.
        return new BigDecimal(a)
                .divide(new BigDecimal(b))
                .toPlainString();
    }

    public static String stripTrailingZeros(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }

        // Zeros are trimmed only when a dot is present, so "100" keeps its zeros.
        if (string.contains(".")) {
            return string.replaceAll("0*$", "").replaceAll("\\.$", "");
        }

        return string;
    }

}
