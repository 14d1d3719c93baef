package cc.zenbefen.dongjia.lib.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额工具类。接口中的金额以分为单位，界面上以元显示。
 */
public final class MoneyUtils {

    /**
     * From this many fen (100,000 yuan) on, amounts are shown in units of 10,000 yuan with "万".
     */
    private static final long WAN_THRESHOLD_FEN = 10000000L;

    private MoneyUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 分转元，不补零。12345 gives "123.45", 1250 gives "12.5" and 100 gives "1".
     */
    public static String fenToYuanTrimmed(long fen) {
        return new BigDecimal(fen).divide(new BigDecimal(100)).stripTrailingZeros().toPlainString();
    }

    public static String fenToYuanTrimmedRaw(long fen) {
        return fenToYuanTrimmed(fen);
    }

    public static String fenToYuanString(long fen) {
        return fenToYuanTrimmed(fen);
    }

    public static String format(long fen) {
        return fenToYuanTrimmed(fen);
    }

    public static String formatPrice(long fen) {
        return fenToYuanTrimmed(fen);
    }

    /**
     * 分转元后按给定格式输出，例如 "#.##" 把 1050 格式化为 "10.5"。
     */
    public static String formatAmount(long fen, DecimalFormat format) {
        BigDecimal yuan = new BigDecimal(fen).divide(new BigDecimal(100));
        return format == null ? yuan.toPlainString() : format.format(yuan);
    }

    /**
     * 分转元，达到 10 万元时以“万”为单位，最多两位小数，向上取整。
     * For example 12345 gives "123.45" and 12340000 gives "12.34万".
     */
    public static String formatAmountWan(long fen) {
        DecimalFormat format = new DecimalFormat("#.##");
        if (fen >= WAN_THRESHOLD_FEN) {
            BigDecimal wan = new BigDecimal(fen).divide(new BigDecimal(1000000), 2, RoundingMode.UP);
            return format.format(wan) + "万";
        }
        BigDecimal yuan = new BigDecimal(fen).divide(new BigDecimal(100), 2, RoundingMode.UP);
        return format.format(yuan);
    }

    public static String fenToWan(long fen) {
        return formatAmountWan(fen);
    }

    /**
     * 元转分。An empty or non-numeric value gives 0; digits below one fen are cut off, so "1.239"
     * gives 123.
     */
    public static long parseYuanToFen(String yuan) {
        if (TextUtils.isEmpty(yuan)) {
            return 0L;
        }
        try {
            return new BigDecimal(yuan.trim()).multiply(new BigDecimal(100)).longValue();
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
