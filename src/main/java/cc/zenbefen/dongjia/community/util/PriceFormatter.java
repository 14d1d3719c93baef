/*
 * Turns an amount in fen into a yuan string for display.
 */
package cc.zenbefen.dongjia.community.util;

import java.text.DecimalFormat;

/**
 * 价格格式化
 */
public class PriceFormatter {

    /**
     * 分转元, 最多两位小数, 去掉末尾的0: 12345 → "123.45", 1200 → "12"
     */
    public static String format(long fen) {
        // The default locale sets the decimal separator and rounding is half-even, so 0 gives "0"
        // and -50 gives "-0.5".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(fen / 100d);
    }
}
