/*
 * Static helpers that turn millisecond timestamps and durations into display strings, several with
 * Chinese unit labels. They cover relative "ago" times, day/hour/minute durations, today/tomorrow
 * labels and pattern-based formatting. Most public methods are aliases forwarding to
 * formatWithPattern, formatDateTime, formatDuration or formatSmartDate. Every SimpleDateFormat is
 * created per call with the default locale and time zone.
 */
package cc.zenbefen.dongjia.lib.util;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 时间帮助类
 */
public class TimeUtils {
    public static final long ONE_MINUTE_MILLIS = 60 * 1000;
    public static final long ONE_HOUR_MILLIS = 60 * ONE_MINUTE_MILLIS;
    public static final long ONE_DAY_MILLIS = 24 * ONE_HOUR_MILLIS;


    /**
     * A timestamp from another calendar year is shown as a full date; otherwise the elapsed time
     * since now picks the wording.
     */
    public static String formatRelative(long time) { // 相对时间显示
        Date date = new Timestamp(time);
        long t = new Date().getTime() - date.getTime();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int curYear = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        if (curYear != calendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        }
        String delta;
        // Thresholds are strict and counts truncate: 2.5 hours ago gives "2小时前". Anything within
        // five minutes, including a future time in the current year, gives "刚刚".
        if (t > ONE_DAY_MILLIS) {
            delta = new SimpleDateFormat("MM-dd HH:mm").format(date);
        } else if (t > ONE_HOUR_MILLIS) {
            delta = (t / ONE_HOUR_MILLIS) + "小时前";
        } else if (t > 5 * ONE_MINUTE_MILLIS) {
            delta = (t / ONE_MINUTE_MILLIS) + "分钟前";
        } else {
            delta = "刚刚";
        }
        return delta;

    }
    /**
     * 毫秒转化成 x天x小时 或 x小时x分
     */
    public static String formatDuration(long ms) {
        String strMin = "";
        if (ms < 0) {
            return "1分";
        }
        ms = Math.abs(ms / 1000);
        long day = TimeUnit.SECONDS.toDays(ms);
        long hour = TimeUnit.SECONDS.toHours(ms) - TimeUnit.DAYS.toHours(day);
        long minute = TimeUnit.SECONDS.toMinutes(ms) - TimeUnit.DAYS.toMinutes(day) - TimeUnit.HOURS.toMinutes(hour);

        if (day > 0) {
            strMin += day + "天";
        }
        if (hour > 0) {
            strMin += hour + "小时";
        }

        // With at least one day, minutes are dropped: 90,061,000 ms is 90061 s, that is 1 day, 1
        // hour and 1 minute, but returns "1天1小时".
        if (day > 0) {
            return strMin;
        }
        if (minute > 0) {
            strMin += minute + "分";
        }
        // Under one minute nothing is appended, so 30,000 ms reports "1分", the same as negative
        // input.
        if (TextUtils.isEmpty(strMin)) {
            strMin = "1分";
        }
        return strMin;
    }

    /**
     * A new formatter per call means no SimpleDateFormat instance is shared between callers or
     * threads.
     */
    public static String formatWithPattern(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    public static String formatDateTime(long time) {
        return formatWithPattern("yyyy-MM-dd HH:mm:ss", time);
    }

    public static String format(String pattern, long time) {
        return formatWithPattern(pattern, time);
    }

    public static String formatTime(String pattern, long time) {
        return formatWithPattern(pattern, time);
    }

    public static String format(long time) {
        return formatDateTime(time);
    }

    public static String formatTime(long time) {
        return formatDateTime(time);
    }

    /**
     * A remaining time in milliseconds as "x天x小时" or "x小时x分".
     */
    public static String formatRemainTime(long ms) {
        return formatDuration(ms);
    }

    public static String formatCountdown(long ms) {
        return formatDuration(ms);
    }

    public static String formatDate(String pattern, long time) {
        return formatWithPattern(pattern, time);
    }

    public static String formatDate(long time) {
        return formatDateTime(time);
    }

    public static String formatDisplayTime(long time) {
        return formatSmartDate(time);
    }

    public static boolean isTomorrow(long time) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar target = Calendar.getInstance();
        target.setTime(new Date(time));
        // Adding a day to today rolls over into the next year, so on Dec 31 a time on Jan 1 of the
        // following year matches.
        today.add(Calendar.DAY_OF_YEAR, 1);
        return target.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && target.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    public static String formatSmartDate(long time) {
        Date date = new Date(time);
        if (DateUtils.isToday(time)) {
            return new SimpleDateFormat("今日 HH:mm").format(date);
        } else if (TimeUtils.isTomorrow(time)) {
            // DateFormat.format(Object) accepts a Number as epoch milliseconds, so passing the
            // long time gives the same result as passing date.
            return new SimpleDateFormat("明日 HH:mm").format(time);
        } else {
            return new SimpleDateFormat("MM月dd日 HH:mm").format(time);
        }
    }
}
