/*
 * Turns millisecond timestamps into short display strings: relative ages, a time-or-date label,
 * and today or tomorrow labels with a time. All of them use the default time zone and locale.
 * isTomorrow supports formatSmartTime.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.text.format.DateUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description: 处理时间等问题
 */

public class TimeFormatUtils2 {
    public static final long ONE_MINUTE = 60 * 1000;
    public static final long ONE_HOUR = 60 * ONE_MINUTE;
    public static final long ONE_DAY = 24 * ONE_HOUR;

    /**
     * 格式化为相对时间
     */
    public static String formatRelativeTime(long time) {
        // Timestamp is a Date subclass, so the value is used here as a plain date.
        Date date = new Timestamp(time);
        Date now = new Date();

        long span = now.getTime() - date.getTime();

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(new Date());
        int nowYear = calendar.get(Calendar.YEAR);

        calendar.setTime(date);
        int msgYear = calendar.get(Calendar.YEAR);

        // A time in any other calendar year, past or future, gets a full date before the span
        // checks run.
        if (nowYear != msgYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(date);
        }

        // 超过1天
        if (span > 1 * ONE_DAY) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            return sdf.format(date);
        } else if (span > 1 * ONE_HOUR) {
            // Example: a span of 3 h 20 m is over one hour, and integer division shows 3 hours. A
            // span of exactly one hour falls through to minutes and shows 60.
            long hours = span / ONE_HOUR;
            return hours + "小时前";
        } else if (span > 5 * ONE_MINUTE) {
            long minute = span / ONE_MINUTE;
            return minute + "分钟前";
        } else {
            // Spans of five minutes or less show as just now, and so do future times in the same
            // year, whose span is negative.
            return "刚刚";
        }
    }

    public static String formatShortDate(long time) {
        // isToday compares against the device's current day. Any other day shows month and day
        // with no year.
        if (DateUtils.isToday(time)) {
            return formatDate(new Date(time), "HH时mm分");
        } else {
            return formatDate(new Date(time), "MM月dd日");
        }
    }

    public static String formatDate(Date date, String format) {
        return date == null ? null : new SimpleDateFormat(format)
                .format(date);
    }

    /**
     * <p> 判断日期 是否为明天  </p>
     */
    public static boolean isTomorrow(final long when) {
        Calendar thenCal = Calendar.getInstance();
        thenCal.setTime(new Date(System.currentTimeMillis()));
        // Adding one day of year to now rolls a year boundary forward as well, so the tomorrow
        // after the last day of a year lands in the next year.
        thenCal.add(Calendar.DAY_OF_YEAR, 1);

        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(new Date(when));

        // Both the year and the day of year must match, which compares calendar days regardless of
        // the time of day.
        return todayCal.get(Calendar.YEAR) == thenCal
                .get(Calendar.YEAR)
                && todayCal.get(Calendar.DAY_OF_YEAR)
                == thenCal.get(Calendar.DAY_OF_YEAR);
    }

    public static String formatSmartTime(Long when) {
        // Null gives an empty string instead of failing.
        if (when == null) {
            return "";
        }

        Date date = new Date(when);
        String smartDate = "";


        if (DateUtils.isToday(when)) {
            smartDate = new SimpleDateFormat("今日 HH:mm").format(date);
        } else if (isTomorrow(when)) {
            // The Long itself is formatted here, and SimpleDateFormat accepts a Number as
            // milliseconds.
            smartDate = new SimpleDateFormat("明日 HH:mm").format(when);
        } else {
            smartDate = new SimpleDateFormat("MM月dd日 HH:mm").format(when);
        }

        return smartDate;
    }
}
