/*
 * Converts millisecond timestamps into day, hour and minute parts and into Chinese display strings
 * relative to the current day. The format methods test cases in order: today via Android
 * DateUtils.isToday, then yesterday or tomorrow, then same year. The first match picks a
 * SimpleDateFormat pattern. The day checks shift a Calendar set to now by one day and compare both
 * year and day-of-year. All checks use the default time zone and the system clock, so results
 * depend on when they are called.
 */
package cc.zenbefen.dongjia.cube.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * TIME FORMATS
 */
public class TimeUtils {

    /**
     * Splits a duration into whole days, leftover hours and leftover minutes, and drops seconds.
     * For example, 90,061,000 ms (1 day, 1 hour, 1 minute, 1 second) gives {1, 1, 1}.
     */
    public static long[] toDaysHoursMinutes(long millis) {
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        long hours = TimeUnit.MILLISECONDS.toHours(millis) - (TimeUnit.DAYS.toHours(1) * days);
        long mins = TimeUnit.MILLISECONDS.toMinutes(millis) - (TimeUnit.HOURS.toMinutes(1) * hours) - (TimeUnit.DAYS.toMinutes(1) * days);
        return new long[]{days, hours, mins};
    }

    /**
     * 判断这个时间是否是昨天
     */
    public static boolean isYesterday(long timeInMillis) {
        Calendar current = Calendar.getInstance();
        current.setTime(new Date(System.currentTimeMillis()));
        Calendar date = Calendar.getInstance();
        date.setTime(new Date(timeInMillis));
        // Calendar.add rolls the year over. On January 1, a time from December 31 of the prior
        // year still matches, because year and day-of-year are compared together.
        current.add(Calendar.DAY_OF_YEAR, -1);
        return date.get(Calendar.YEAR) == current.get(Calendar.YEAR)
                && date.get(Calendar.DAY_OF_YEAR) == current.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isBeforeToday(long timeInMillis) {
        Calendar target = Calendar.getInstance();
        // Truncates now to midnight today. Any time strictly earlier counts as before today, so
        // midnight itself returns false.
        target.set(Calendar.HOUR_OF_DAY, 0);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MINUTE, 0);
        target.set(Calendar.MILLISECOND, 0);
        return timeInMillis < target.getTime().getTime();
    }

    public static boolean isTomorrow(long timeInMillis) {
        Calendar current = Calendar.getInstance();
        current.setTime(new Date(System.currentTimeMillis()));
        Calendar target = Calendar.getInstance();
        target.setTime(new Date(timeInMillis));
        // Same comparison as isYesterday, but with now moved one day forward.
        current.add(Calendar.DAY_OF_YEAR, 1);
        return target.get(Calendar.YEAR) == current.get(Calendar.YEAR)
                && target.get(Calendar.DAY_OF_YEAR) == current.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Compares only the year field, whatever the month or day.
     */
    private static boolean isSameYear(long timeInMillis) {
        Calendar current = Calendar.getInstance();
        current.setTime(new Date(System.currentTimeMillis()));
        Calendar date = Calendar.getInstance();
        date.setTime(new Date(timeInMillis));
        return date.get(Calendar.YEAR) == current.get(Calendar.YEAR);
    }

    /**
     * 格式化显示时间，规则如下：
     * 1、今天的显示HH:mm；
     * 2、昨天的显示“昨天”；
     * 3、今年的显示“MM月dd日”；
     * 4、往年的显示“yyyy年MM月dd日”
     */
    public static String formatRelative(long timeInMillis) {
        Date date = new Date(timeInMillis);
        // The checks run in order, so a time from today never reaches the yesterday branch. Future
        // dates fall to the year-based branches; tomorrow in the same year prints as MM月dd日.
        if (DateUtils.isToday(timeInMillis)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            return format.format(date);
        } else if (isYesterday(timeInMillis)) {
            return "昨天";
        } else if (isSameYear(timeInMillis)) {
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
            return format.format(date);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            return format.format(date);
        }
    }

    public static String formatDisplayTime(Long time) {
        // A null time yields an empty string rather than throwing.
        if (time == null) {
            return "";
        }
        Date date = new Date(time);
        String s;
        // Today and tomorrow get a prefix plus the clock time only. Any other date, past or
        // future, shows month, day and time.
        if (DateUtils.isToday(time)) {
            s = new SimpleDateFormat("今日 HH:mm").format(date);
        } else if (isTomorrow(time)) {
            s = new SimpleDateFormat("明日 HH:mm").format(time);
        } else {
            s = new SimpleDateFormat("MM月dd日 HH:mm").format(time);
        }
        return s;
    }

    /**
     * Makes the same choice as formatDisplayTime, but other dates use the dotted MM.dd pattern.
     */
    public static String formatDisplayTimeDot(Long time) {
        if (time == null) {
            return "";
        }
        Date date = new Date(time);
        String s;
        if (DateUtils.isToday(time)) {
            s = new SimpleDateFormat("今日 HH:mm").format(date);
        } else if (isTomorrow(time)) {
            s = new SimpleDateFormat("明日 HH:mm").format(time);
        } else {
            s = new SimpleDateFormat("MM.dd HH:mm").format(time);
        }
        return s;
    }

    /**
     * Produces the same strings as formatDisplayTimeDot for every input.
     */
    public static String formatDisplayTimeShort(Long time) {
        if (time == null) {
            return "";
        }
        Date date = new Date(time);
        String s;
        if (DateUtils.isToday(time)) {
            s = new SimpleDateFormat("今日 HH:mm").format(date);
        } else if (isTomorrow(time)) {
            s = new SimpleDateFormat("明日 HH:mm").format(time);
        } else {
            s = new SimpleDateFormat("MM.dd HH:mm").format(time);
        }
        return s;
    }
}
