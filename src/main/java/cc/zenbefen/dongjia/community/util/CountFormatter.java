/*
 * Counts above 9999 become a 万 string with one decimal rounded up; smaller counts come back as
 * plain digits.
 */
package cc.zenbefen.dongjia.community.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CountFormatter {

    private final static int WAN_LIMIT = 9999;

    public static String formatCount(int num) {

        DecimalFormat df = new DecimalFormat("#.#");
        //取一位小数点,向上取值,如3.14 => 3.2
        df.setRoundingMode(RoundingMode.UP);
        if(num > WAN_LIMIT) {
            // Dividing by 10000 always terminates, so no scale is needed; e.g. 12345 gives 1.2345,
            // printed as 1.3万.
            return String.format("%s万", df.format(BigDecimal.valueOf(num).divide(BigDecimal.valueOf(WAN_LIMIT + 1))));
        }
        return String.valueOf(num);
    }
}
