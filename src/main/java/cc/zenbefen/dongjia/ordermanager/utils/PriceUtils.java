/*
 * Converts amounts held in fen into yuan, as BigDecimal division by 100 rounded half-up to two
 * places, and trims zeros from the text. formatPrice and formatFenAsYuan produce strings;
 * toYuanValue produces a Double.
 */
package cc.zenbefen.dongjia.ordermanager.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class PriceUtils {
    public static String trimTrailingZeros(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        if (text.contains(".")) {
            // Runs only on text with a dot: "12.50" becomes "12.5", and "12.00" becomes "12." and
            // then "12". Text without a dot such as "1200" is returned unchanged.
            return text.replaceAll("0*$", "").replaceAll("\\.$", "");
        } else {
            return text;
        }
    }

    public static String formatPrice(Long priceFen) {
        return formatFenAsYuan(priceFen);
    }


    public static String formatFenAsYuan(Long fen) {
        // The Long is unboxed, so a null amount throws. Example: 1250 becomes 12.50 and then
        // "12.5".
        BigDecimal price = new BigDecimal(fen);
        BigDecimal priceYuan = price.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
        return trimTrailingZeros(priceYuan.toString());
    }

    public static Double toYuanValue(long fen) {
        BigDecimal price = new BigDecimal(fen);
        BigDecimal priceYuan = price.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
        return priceYuan.doubleValue();
    }

    public static String trimLeadingZeros(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }

        // Removes only a leading run of zeros: "007" gives "7", and "000" gives "".
        return text.replaceFirst("^0*", "");
    }
}
