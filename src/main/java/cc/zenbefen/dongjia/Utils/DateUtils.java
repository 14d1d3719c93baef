package cc.zenbefen.dongjia.Utils;

import android.text.TextUtils;

/**
 * 时间文本：发布时间显示为“刚刚”“x分钟前”等，时长文本与毫秒互转。
 * Timestamps may be in seconds (10 digits) or milliseconds.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static String formatTime(long timestamp) {
        return TimeFormatter.formatTimeAgo(timestamp);
    }

    /**
     * Text that is not a number gives "".
     */
    public static String formatTime(String timestamp) {
        try {
            return formatTime(Long.parseLong(timestamp.trim()));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The style argument is accepted for the older callers; every style shows the same text.
     */
    public static String formatTime(long timestamp, int style) {
        return formatTime(timestamp);
    }

    public static String formatTime(String timestamp, int style) {
        return formatTime(timestamp);
    }

    public static String formatTimestamp(String millis) {
        return formatTime(millis);
    }

    /**
     * "mm:ss" or "hh:mm:ss" to milliseconds; a plain number is taken as milliseconds already and
     * anything else gives 0.
     */
    public static long parseDuration(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return 0;
        }
        try {
            if (!duration.contains(":")) {
                return Long.parseLong(duration.trim());
            }
            long seconds = 0;
            for (String part : duration.trim().split(":")) {
                seconds = seconds * 60 + Long.parseLong(part);
            }
            return seconds * 1000;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long getDurationMillis(String duration) {
        return parseDuration(duration);
    }

    public static long getDurationMillis(long durationMillis) {
        return durationMillis;
    }
}
