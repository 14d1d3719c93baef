/*
 * Formats an amount given in hundredths with at most two decimals: 12345 gives 123.45, 1250 gives
 * 12.5, and 1200 gives 12.
 */
package cc.zenbefen.dongjia.im.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class PriceFormatter {
    public static String format(long value) {
        BigDecimal price = BigDecimal.valueOf(value, 2);
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(price);
    }
}
