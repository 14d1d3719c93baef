/*
 * Formats timestamps as short Chinese labels that name today or tomorrow, and otherwise fall back
 * to month, day and time. formatRelativeTime and formatChatTime share the same logic, and both
 * rely on isTomorrow for the second case.
 */
package cc.zenbefen.dongjia.homepage.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatHelper {

    /**
     * Compares calendar days in the default time zone, not a 24-hour window. At 23:59 on March 10,
     * a time at 00:01 on March 11 counts as tomorrow.
     */
    public static boolean isTomorrow(long timeMillis) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        // Move to tomorrow so the comparison also holds across a year boundary
        now.add(Calendar.DAY_OF_YEAR, 1);
        Calendar date = Calendar.getInstance();
        date.setTime(new Date(timeMillis));
        return date.get(Calendar.YEAR) == now.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isThisYear(long timeMillis) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        Calendar date = Calendar.getInstance();
        date.setTime(new Date(timeMillis));
        return date.get(Calendar.YEAR) == now.get(Calendar.YEAR);
    }


    public static String formatRelativeTime(Long timeMillis) {
        // A null time yields an empty string. Today is checked before tomorrow. Any other day,
        // past or future, gets "MM.dd HH:mm" with no year.
        if (timeMillis == null) return "";
        Date date = new Date(timeMillis);
        if (DateUtils.isToday(timeMillis)) {
            return new SimpleDateFormat("今日 HH:mm").format(date);
        }
        if (isTomorrow(timeMillis)) {
            // Passing the boxed millis works because DateFormat.format accepts a Number as epoch
            // milliseconds, giving the same text as formatting the Date.
            return new SimpleDateFormat("明日 HH:mm").format(timeMillis);
        }
        return new SimpleDateFormat("MM.dd HH:mm").format(timeMillis);
    }


    public static String formatChatTime(Long timeMillis) {
        if (timeMillis == null) return "";
        Date date = new Date(timeMillis);
        if (DateUtils.isToday(timeMillis)) {
            return new SimpleDateFormat("今日 HH:mm").format(date);
        }
        if (isTomorrow(timeMillis)) {
            return new SimpleDateFormat("明日 HH:mm").format(timeMillis);
        }
        return new SimpleDateFormat("MM.dd HH:mm").format(timeMillis);
    }

}
