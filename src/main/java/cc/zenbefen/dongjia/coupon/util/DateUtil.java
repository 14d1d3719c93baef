/*
 * Converts between second-based timestamp strings, Date objects and formatted text, and works out
 * the start of the current day in milliseconds. formatDate and formatTimestamp check the string
 * first. toDate then parses it, using isDigits as the guard. formatDateWithPattern does the final
 * formatting with a new SimpleDateFormat on each call.
 */
package cc.zenbefen.dongjia.coupon.util;

import android.content.Context;

import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtil {

    /**
     * Returns local midnight of today. The milliseconds field is never reset, so dividing by 1000
     * and multiplying back drops it: 5123 becomes 5000.
     */
    public static long todayStartMillis() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.setTime(new Date());
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);

        return (todayStart.getTime().getTime() / 1000) * 1000;
    }

    public static String formatDaysLeft(Context context, long millis) {
        // The sign is dropped, so a negative span gives the same text as a positive one, and the
        // count is padded to width two.
        millis = Math.abs(millis);
        long leftDays = TimeUnit.SECONDS.toDays(millis);
        String res = "";
        if (leftDays >= 0) {
            res = String.format("%2d", leftDays);
            res += "天";
        }
        return res;
    }

    public static String formatDate(String seconds) {
        return formatTimestamp(seconds, "yyyy.MM.dd");
    }

    public static String formatTimestamp(String seconds, String format) {
        if (EmptyUtils.isEmpty2(seconds)) {
            return "";
        }
        return formatDateWithPattern(toDate(seconds), format);
    }

    /**
     * Falls back to the current time when the string is empty or not all digits; otherwise the
     * seconds are multiplied by 1000.
     */
    public static Date toDate(String seconds) {
        Date date = new Date();
        if (!EmptyUtils.isEmpty2(seconds) && isDigits(seconds)) {
            date = new Date(Long.valueOf(seconds) * 1000L);
        }
        return date;
    }

    public static String formatDateWithPattern(Date date, String format) {
        if (date == null) return null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    public static final boolean isDigits(String s) {
        if (s == null || "".equals(s.trim())) return false;
        return s.matches("^[0-9]*$");
    }
}
