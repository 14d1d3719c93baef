/*
 * Compares and combines decimal numbers given as strings, parsing both with BigDecimal and
 * returning a boolean or a plain, non-scientific string; null or non-numeric input throws while
 * parsing.
 */
package cc.zenbefen.dongjia.scene.utils;

import java.math.BigDecimal;

public class DecimalUtils {

    public static boolean greaterThan(String a, String b) {
        return new BigDecimal(a).compareTo(new BigDecimal(b)) > 0;
    }

    public static boolean lessThan(String a, String b) {
        return new BigDecimal(a).compareTo(new BigDecimal(b)) < 0;
    }

    /**
     * Uses compareTo rather than equals, so "2.0" equalTo "2.00" is true.
     */
    public static boolean equalTo(String a, String b) {
        return new BigDecimal(a).compareTo(new BigDecimal(b)) == 0;
    }

    public static String add(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b)).toPlainString();
    }

    public static String subtract(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).toPlainString();
    }

    public static String multiply(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).toPlainString();
    }

    /**
     * Exact division: "1" / "4" gives "0.25", while 1/3 or a zero divisor throws
     * ArithmeticException.
     */
    public static String divide(String a, String b) {
        return new BigDecimal(a).divide(new BigDecimal(b)).toPlainString();
    }
}
