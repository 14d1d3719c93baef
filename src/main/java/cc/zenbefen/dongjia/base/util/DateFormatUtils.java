package cc.zenbefen.dongjia.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats Unix timestamps given in seconds, as text, the way the older screens show them.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    /**
     * Date and time, "yyyy-MM-dd HH:mm".
     */
    public static String formatTimestamp(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    /**
     * The date only, "yyyy-MM-dd".
     */
    public static String formatDate(String seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    /**
     * With the given pattern; an empty pattern gives the time of day, "HH:mm".
     */
    public static String format(String seconds, String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            pattern = "HH:mm";
        }
        long millis = Long.parseLong(seconds) * 1000L;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
