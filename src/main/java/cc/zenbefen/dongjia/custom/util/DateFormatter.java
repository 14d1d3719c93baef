package cc.zenbefen.dongjia.custom.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of custom-made requests: a chosen day is kept as "yyyy-MM-dd".
 */
public class DateFormatter {

    private static final String DAY = "yyyy-MM-dd";

    public static String formatDate(long millis) {
        return format(millis, DAY);
    }

    /**
     * The start of the given day in milliseconds, or 0 when the text is not a "yyyy-MM-dd" date.
     */
    public static long parseDate(String date) {
        try {
            Date parsed = new SimpleDateFormat(DAY, Locale.CHINA).parse(date);
            return parsed == null ? 0 : parsed.getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
