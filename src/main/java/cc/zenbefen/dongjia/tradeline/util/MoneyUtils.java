/*
 * Converts money between yuan strings and fen longs with BigDecimal and can also strip trailing
 * zeros after the point for display.
 */
package cc.zenbefen.dongjia.tradeline.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class MoneyUtils {

    /**
     * 元转分
     */
    public static long yuanToFen(String yuan) {
        // longValue drops anything below one fen, e.g. "1.239" gives 123.9, which becomes 123;
        // text that is not a number throws NumberFormatException.
        BigDecimal yuanB = new BigDecimal(yuan);
        return yuanB.multiply(new BigDecimal(100)).longValue();
    }

    /**
     * 分转元。
     */
    public static String fenToYuan(long fen) {
        BigDecimal fenB = new BigDecimal(fen);
        // Dividing by 100 always ends, e.g. 150 gives "1.5", 100 gives "1" and 5 gives "0.05".
        return fenB.divide(new BigDecimal(100)).toPlainString();
    }

    /**
     * 分转元，并剪掉无用的0
     */
    public static String fenToYuanTrimmed(long fen){
        String amount = fenToYuan(fen);
        return trimTrailingZeros(amount);
    }

    private static String trimTrailingZeros(String number) {

        if(TextUtils.isEmpty(number)) {

            return "";
        }
        if(number.contains(".")) {
            // e.g. "1.50" becomes "1.5" and "2.0" becomes "2"; numbers without a point keep their
            // zeros, so "100" stays as it is.
            number = number.replaceAll("0*$", "");// 去掉多余的0
            number = number.replaceAll("\\.$", "");// 如最后一位是.则去掉
        }
        return number;
    }
}
