/*
 * Turns millisecond and second timestamps and second counts into Chinese display text: full
 * date-times, today and yesterday labels, minutes, hours or days ago phrases and HH:MM:SS
 * durations, plus a check of whether a date string lies after now. Each method reads the current
 * time and the default Calendar on its own. The only shared state is the static DATE_TIME_FORMAT
 * and the millisecond constants that the relative formatters compare against.
 */
package cc.zenbefen.dongjia.Utils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间相关工具类。
 */
public class TimeFormatter {

    public static final long MILLIS_PER_SECOND = 1000;            //一秒钟的毫秒
    public static final long MILLIS_PER_MINUTE = 60 * 1000;        //一分钟的毫秒
    public static final long MILLIS_PER_HOUR = 60 * 60 * 1000;    //一个小时的毫秒
    public static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000; //一天的毫秒
    /**
     * Fixed at 31 days, and the year constant at 12 such months, or 372 days.
     */
    public static final long MILLIS_PER_MONTH = MILLIS_PER_DAY * 31; //一月的毫秒
    public static final long MILLIS_PER_YEAR = MILLIS_PER_MONTH * 12; //一年的毫秒
    /**
     * Uses the default locale and time zone, and one instance is shared by every formatDateTime
     * call.
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 格式化日期为yyyy-MM-dd HH:mm:ss
     *
     * @param time 日期
     * @return yyyy-MM-dd HH:mm:ss格式字符创
     */
    public static String formatDateTime(long time) {
        return DATE_TIME_FORMAT.format(new Date(time));
    }

    /***
     * 返回"今天","昨天"或日期字符
     */
    public static String formatDayRelative(long time) {
        try {
            Date date = new Date(time);
            Date now = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            int yearNow = calendar.get(Calendar.YEAR);
            int dayOfYearNow = calendar.get(Calendar.DAY_OF_YEAR);
            calendar.setTime(date);
            int yearDate = calendar.get(Calendar.YEAR);
            int dayOfYearDate = calendar.get(Calendar.DAY_OF_YEAR);

            // Days are compared only within the same calendar year, so a time from the last day of
            // the previous year gets the full date, not "昨天". For example, now on day 45 and the
            // time on day 44 gives "昨天 ". Both labels end in a space.
            if (yearNow == yearDate && (dayOfYearNow - dayOfYearDate) == 0) {
                return "今天 ";
            }else if(yearNow == yearDate && (dayOfYearNow - dayOfYearDate) == 1){
                return "昨天 ";
            }else{
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                return sdf.format(date);
            }
        } catch (Exception ex) {

        }

        // Reached only if an exception was swallowed above.
        return "";
    }

    /**
     * Whether the date text, parsed with the pattern, lies after now. Text that does not parse
     * counts as not after now.
     */
    public static boolean isAfterNow(String date, String pattern) {
        try {
            Date parsed = new SimpleDateFormat(pattern).parse(date);
            return parsed != null && parsed.after(new Date());
        } catch (Exception e) {
            return false;
        }
    }

    public static String formatSecondsTimestamp(String t) {
        // Throws NumberFormatException for text that is not a whole number.
        long time = Long.valueOf(t) * 1000;
        return formatRelativeTime(time);
    }

    public static String formatRelativeTime(long t) {
        Date date = new Timestamp(t);
        Date now = new Date();
        long timespan = now.getTime() - date.getTime();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int yearNow = calendar.get(Calendar.YEAR);
        calendar.setTime(date);

        int yearDate = calendar.get(Calendar.YEAR);

        // A different calendar year always gives the plain date, however recent the time is.
        if (yearNow != yearDate) {
            //不是当年
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(date);
        } else {
            // Comparisons are strict: exactly 3,600,000 ms is not more than an hour and gives
            // "60分钟前". 9,000,000 ms gives 9,000,000 / 3,600,000 = 2, so "2小时前".
            if (timespan > MILLIS_PER_DAY) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                return sdf.format(date);
            } else if (timespan > MILLIS_PER_HOUR) {
                return (timespan / MILLIS_PER_HOUR) + "小时前";
            } else if (timespan > MILLIS_PER_MINUTE) {
                return (timespan / MILLIS_PER_MINUTE) + "分钟前";
            } else {
                // Anything up to a minute, and any time later than now in this year, shows as
                // "1分钟前".
                return "1分钟前";
            }
        }
    }


    public static String formatTimeAgo(long timeStamp) {

        // 10 位时间戳按秒处理
        if (String.valueOf(timeStamp).length() == 10) {
            timeStamp *= 1000;
        }
        Date date = new Timestamp(timeStamp);
        Date now = new Date();

        String result = "";
        try {

            long timespan = now.getTime() - date.getTime();
            // A time later than now has a negative span and so always shows "刚刚". 90,000 ms gives
            // 90,000 / 60,000 = 1, so "1分钟前".
            if (timespan < 60 * MILLIS_PER_SECOND) {
                result = "刚刚";
            } else if (timespan < MILLIS_PER_HOUR) {
                result = (timespan / MILLIS_PER_MINUTE) + "分钟前";
            } else if (timespan < MILLIS_PER_DAY) {
                result = (timespan / MILLIS_PER_HOUR) + "小时前";
            } else if (timespan < 7 * MILLIS_PER_DAY) {
                result = (timespan / MILLIS_PER_DAY) + "天前";
            } else if (date.getYear() == now.getYear()) { //说明是同一年
                result = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINESE).format(date.getTime());
            } else {
                result = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE).format(date.getTime());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }


    /**
     * Formats the given duration in seconds to a "HH:MM:SS" string.
     */
    public static String formatDuration(long durationSeconds) {
        // The sign is taken off before splitting and added back at the end. For example, -3725
        // gives h = 1, m = 125 / 60 = 2, s = 5, so "-01:02:05". Hours are not limited to two
        // digits.
        long seconds = Math.abs(durationSeconds);
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        String durationText = String.format("%02d:%02d:%02d", h, m, s);
        return durationSeconds < 0 ? "-" + durationText : durationText;
    }

}
