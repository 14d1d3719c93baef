package cc.zenbefen.dongjia.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 旧页面的时间显示。Timestamps may be in seconds (10 digits) or milliseconds.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * "刚刚", "x分钟前", ... for the time; text that is not a number gives "".
     */
    public static String getTimeFormatTimestap(String timestamp) {
        return DateUtils.formatTime(timestamp);
    }

    public static String getTimeFormatTimestap(long timestamp) {
        return DateUtils.formatTime(timestamp);
    }

    /**
     * The date of the time; style 1 is "yyyy-MM-dd", any other style "yyyy-MM-dd HH:mm".
     */
    public static String getDateFormatTimestap(long timestamp, int style) {
        if (String.valueOf(timestamp).length() == 10) {
            timestamp *= 1000;
        }
        String pattern = style == 1 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp));
    }

    public static String getDateFormatTimestap(String timestamp, int style) {
        try {
            return getDateFormatTimestap(Long.parseLong(timestamp.trim()), style);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * Whether time lies within [start, end], all in the same unit.
     */
    public static boolean isInPeriod(long time, long start, long end) {
        return time >= start && time <= end;
    }
}
