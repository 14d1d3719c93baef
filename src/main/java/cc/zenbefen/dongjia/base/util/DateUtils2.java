/*
 * Static helpers for Date and Calendar arithmetic, formatting and parsing, all working in the
 * device's default time zone and locale through Calendar.getInstance and a new SimpleDateFormat
 * per call. Shift and day-boundary methods copy the input into a fresh Calendar, change fields and
 * return a new Date, returning null for a null Date. Most Date formatters go through format2, and
 * the timestamp formatters first turn a string of epoch seconds into a Date with parseTimestamp. A
 * separate group renders durations given in seconds or milliseconds as text, reading the day, hour
 * and minute suffixes from Android string resources through a passed Context.
 */
package cc.zenbefen.dongjia.base.util;

import android.content.Context;

import cc.zenbefen.dongjia.base.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

/**
 * Declared abstract, so it cannot be instantiated; every member is static.
 */
public abstract class DateUtils2 {
    /**
     * Days in each month of a non-leap year, indexed from 0 for January; daysInMonth reads it with
     * that 0-based index and patches February.
     */
    private static final int[] DAYS_PER_MONTH = {
            31, // January
            28, // February
            31, // March
            30, // April
            31, // May
            30, // June
            31, // July
            31, // August
            30, // September
            31, // October
            30, // November
            31  // December
    };

    /**
     * Negative counts go back; Calendar.add carries into month and year, so the last day of a
     * month plus 1 gives the first of the next.
     */
    public static Date addDays(Date date, int day) {
        if (date == null) return null;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, day);
        return c.getTime();
    }

    /**
     * A count past 24 carries into the date, so 10:00 plus 30 hours lands on 16:00 the next day.
     */
    public static Date addHours(Date date, int hour) {
        if (date == null) return null;

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.HOUR, hour);
        return c.getTime();
    }

    public static Date addMinutes(Date date, int minute) {
        if (date == null) return null;

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MINUTE, minute);
        return c.getTime();
    }

    /**
     * Compares only the time of day, ignoring the date, and returns -1, 0 or 1; null stands for
     * the current time. Example: 09:30 against 10:05 returns -1 from the hour check, while 10:40
     * against 10:05 skips the equal-hour block's early returns only if hours differ, so it reaches
     * the final return and gives 1.
     */
    public static int compareHourMinute(Date date1, Date date2) {
        if (date1 == null) date1 = new Date();
        if (date2 == null) date2 = new Date();

        Calendar c = Calendar.getInstance();

        c.setTime(date1);
        int hour1 = c.get(Calendar.HOUR_OF_DAY);
        int minute1 = c.get(Calendar.MINUTE);

        c.setTime(date2);
        int hour2 = c.get(Calendar.HOUR_OF_DAY);
        int minute2 = c.get(Calendar.MINUTE);

        if (hour1 < hour2) return -1;

        if (hour1 == hour2) {
            if (minute1 < minute2) return -1;

            if (minute1 == minute2) return 0;

            if (minute1 > minute2) return 1;
        }

        return 1;
    }

    /**
     * Compares full instants truncated to the minute, so 10:05:59 and 10:05:01 on the same day
     * give 0, while the same time on different days does not. The result follows Date.compareTo
     * (negative, zero or positive); null stands for now.
     */
    public static int compareMinute(Date date1, Date date2) {
        if (date1 == null) date1 = new Date();
        if (date2 == null) date2 = new Date();

        Calendar c = Calendar.getInstance();
        c.setTime(date1);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        date1 = c.getTime();

        c.setTime(date2);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        date2 = c.getTime();

        return date1.compareTo(date2);
    }

    public static String formatNow() {
        return formatDateTimeMillis(new Date());
    }

    public static String formatToday() {
        return formatDate(new Date());
    }

    /**
     * 获取今天的终点(23:59:59.999) 的日期值
     */
    public static Date endOfToday() {
        return endOfDay(new Date());
    }

    /**
     * 获取今天的起点(00:00:00.000) 的日期值
     */
    public static Date startOfToday() {
        return startOfDay(new Date());
    }

    public static String formatDateTimeMillis(Date date) {
        return format2(date, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    /**
     * Takes raw epoch milliseconds, so there is no null case here.
     */
    public static String formatMillis(long millis, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(millis));
    }

    /**
     * Uses the default locale and time zone; a null date returns null rather than throwing.
     */
    public static String format2(Date date, String pattern) {

        if (date == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static String formatDate(Date date) {
        return format2(date, "yyyy-MM-dd");
    }

    public static String formatDateDot(Date date) {
        return format2(date, "yyyy.MM.dd");
    }

    public static String formatMonthDay(Date date) {
        return format2(date, "MM月dd日");
    }

    public static String formatMonthDayTime(Date date) {
        return format2(date, "MM月dd日HH时mm分");
    }

    public static String formatDateMinute(Date date) {
        return format2(date, "yyyy-MM-dd HH:mm");
    }

    public static String formatDateTime(Date date) {
        return format2(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Matches the English name case-insensitively and returns a single Chinese numeral character;
     * any other input, including null, returns null.
     */
    public static String englishWeekdayToChinese(String eDay) {
        String cDay = null;
        if ("monday".equalsIgnoreCase(eDay)) {
            cDay = "一";
        } else if ("tuesday".equalsIgnoreCase(eDay)) {
            cDay = "二";
        } else if ("wednesday".equalsIgnoreCase(eDay)) {
            cDay = "三";
        } else if ("thursday".equalsIgnoreCase(eDay)) {
            cDay = "四";
        } else if ("friday".equalsIgnoreCase(eDay)) {
            cDay = "五";
        } else if ("saturday".equalsIgnoreCase(eDay)) {
            cDay = "六";
        } else if ("sunday".equalsIgnoreCase(eDay)) {
            cDay = "日";
        }
        return cDay;

    }


    public static Date makeDate(int year, int month, int day) {
        return makeDate(year, month, day, 0, 0);
    }

    public static Date makeDate(int year, int month, int day, int hourOfDay, int minute) {
        return makeDateTime(year, month, day, hourOfDay, minute, 0);
    }

    /**
     * month is 1-based here and converted to Calendar's 0-based field, so month 2 means February.
     * Milliseconds are zeroed. Calendar is lenient by default, so out-of-range values roll over:
     * month 13 becomes January of the next year.
     */
    public static Date makeDateTime(int year, int month, int day, int hourOfDay, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day, hourOfDay, minute, second);
        c.set(Calendar.MILLISECOND, 0);

        return c.getTime();
    }

    /**
     * Returns Calendar's DAY_OF_WEEK, 1 for Sunday through 7 for Saturday.
     */
    public static int getDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取日期的终点(23:59:59.999) 的日期值
     */
    public static Date endOfDay(Date date) {
        if (date == null) return null;

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);

        return c.getTime();
    }

    /**
     * month is 0-based here (0 January, 1 February), unlike makeDate; values outside 0..11 throw
     * ArrayIndexOutOfBoundsException. Example: daysInMonth(y, 1) gives 28, raised to 29 when
     * isLeapYear2(y) is true.
     */
    public static int daysInMonth(int year, int month) {
        int days = DAYS_PER_MONTH[month];
        if ((month == 1) && (isLeapYear2(year))) {
            days = 29;
        }
        return days;
    }

    public static Date nextDay(Date date) {
        return addDays(date, 1);
    }

    /**
     * 获取日期的起点(00:00:00.000) 的日期值
     */
    public static Date startOfDay(Date date) {
        if (date == null) return null;

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c.getTime();
    }

    public static String formatTime(Date date) {
        if (date == null) return null;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(date);
    }

    public static String formatHourMinute(Date date) {
        if (date == null) return null;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    /**
     * The cast assumes the default Calendar is a GregorianCalendar; isLeapYear applies Gregorian
     * rules, so a year divisible by 100 but not by 400 is not leap.
     */
    public static boolean isLeapYear2(int year) {
        GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
        return gc.isLeapYear(year);
    }

    public static Date parseDate(String date) {
        return parse(date, "yyyy-MM-dd");
    }


    /**
     * Returns null for null, empty or whitespace-only input and for text the pattern cannot parse.
     * SimpleDateFormat ignores trailing text after a match and is lenient by default, so
     * out-of-range fields roll over instead of failing.
     */
    public static Date parse(String datetime, String pattern) {
        if (datetime == null || datetime.trim().equals("")) return null;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(datetime);
        } catch (ParseException e) {
            // unparseable input yields null
        }
        return date;
    }


    public static Date parseDateTime(String datetime) {
        return parse(datetime, "yyyy-MM-dd HH:mm:ss");
    }


    /**
     * Uses the default locale's first-day-of-week and minimal-days rules, so the same date can get
     * a different number under another locale.
     */
    public static int getWeekOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 获取上周周几日期
     *
     * @param dayOfWeek 1-7表示周日到周六
     */
    public static Date getDateOfLastWeek(int dayOfWeek) {
        if (dayOfWeek > 7 || dayOfWeek < 1)
            throw new IllegalArgumentException("参数必须是1-7之间的数字");

        return getWeekDate(dayOfWeek, -7);
    }

    /**
     * 获取本周周几的日期
     *
     * @param dayOfWeek 1-7表示周日到周六
     */
    public static Date getDateOfThisWeek(int dayOfWeek) {
        if (dayOfWeek > 7 || dayOfWeek < 1)
            throw new IllegalArgumentException("参数必须是1-7之间的数字");

        return getWeekDate(dayOfWeek, 0);
    }

    /**
     * 获取下周周几日期
     *
     * @param dayOfWeek 1-7表示周日到周六
     */
    public static Date getDateOfNextWeek(int dayOfWeek) {
        if (dayOfWeek > 7 || dayOfWeek < 1)
            throw new IllegalArgumentException("参数必须是1-7之间的数字");

        return getWeekDate(dayOfWeek, 7);
    }

    /**
     * Setting DAY_OF_WEEK picks that weekday in the current week; reading DAY_OF_MONTH forces
     * Calendar to resolve it before the offset is added, and leniency rolls a day past month end
     * into the next month. Which days form the current week depends on the locale's first day of
     * week. The time is then reset to midnight.
     */
    private static Date getWeekDate(int dayOfWeek, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + offset);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    /**
     * 获取中文格式的星期
     */
    public static String getChineseWeekday(Date date) {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weeks from Sunday.
        int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (week_index < 0) {
            week_index = 0;
        }
        return weeks[week_index];
    }

    /**
     * Such values are treated by formatTimestamp as having no timestamp at all.
     */
    public static boolean isEmptyOrZero(String timeString) {
        //时间戳为空或者为0
        return StringUtils.isEmpty(timeString) || timeString.trim().equals("0");
    }

    /**
     * Reads the string as epoch seconds and multiplies by 1000 for Date's milliseconds, so "120"
     * becomes 120000 ms. Input failing either StringUtils check yields the current time, not null.
     */
    public static Date parseTimestamp(String timeString) {
        if (!StringUtils.isEmpty(timeString) && StringUtils.isNumeric(timeString)) {
            return new Date(Long.valueOf(timeString) * 1000);
        }
        return new Date();
    }

    /**
     * Returns "" before parsing, so a zero timestamp is never rendered as the epoch; other
     * non-numeric text still formats the current time through parseTimestamp.
     */
    public static String formatTimestamp(String timeString, String pattern) {
        if (isEmptyOrZero(timeString)) return "";

        Date date = parseTimestamp(timeString);
        return format2(date, pattern);
    }

    public static String formatTimestampDateTime(String timeString) {
        return formatTimestamp(timeString, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatTimestampMonthDay(String timeString) {
        return formatTimestamp(timeString, "MM.dd");
    }

    public static String formatTimestampHourMinute(String timeString) {
        return formatTimestamp(timeString, "yyyy-MM-dd HH:mm");
    }

    public static String formatTimestampChinese(String timeString) {
        return formatTimestamp(timeString, "MM月dd日 HH时");
    }

    public static String formatTimestampDateHm(String timeString) {
        return formatTimestamp(timeString, "yyyy-MM-dd HH:mm");
    }

    public static String formatTimestampDate(String timeString) {
        return formatTimestamp(timeString, "yyyy-MM-dd");
    }

    public static String formatTimestampDotDate(String timeString) {
        return formatTimestamp(timeString, "yyyy.MM.dd");
    }

    /**
     * Formats epoch milliseconds as a time of day in the default time zone; format accepts the
     * boxed long as a Number.
     */
    public static String formatClock(long millis) {
        return new SimpleDateFormat("HH:mm:ss").format(millis);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds by division and remainder; leading zero
     * units are dropped, each part is two digits, joined by " : ". Examples: 3725000 gives "01 :
     * 02 : 05", 65000 gives "01 : 05", 5000 gives "05", and 3605000 keeps the zero minutes as "01
     * : 00 : 05". Hours are not capped at 24.
     */
    public static String formatDurationHms(long durationMillis) {
        long hours = durationMillis / (long) (60 * 60 * 1000);
        long minutes = (durationMillis % (long) (60 * 60 * 1000)) / (long) (60 * 1000);
        long seconds = (durationMillis % (long) (60 * 1000)) / 1000;
        String durationInHMS;

        String textHours = hours == 0 ? "" : (new StringBuilder().append(hours >= 10 ? hours + "" : "0" + hours).append(" : ").toString());
        String textMinute = minutes == 0 && hours == 0 ? "" : (new StringBuilder().append(minutes >= 10 ? minutes + "" : "0" + minutes).append(" : ").toString());
        String textSeconds = new StringBuilder().append(seconds >= 10 ? seconds + "" : "0" + seconds).toString();
        durationInHMS = textHours + textMinute + textSeconds;

        return durationInHMS;
    }

    /**
     * Same calendar day in the default time zone, checked by day, month and year together.
     */
    public static boolean isSameDay(long millis1, long millis2) {
        Calendar mCal = Calendar.getInstance();
        mCal.setTimeInMillis(millis1);
        int day1 = mCal.get(Calendar.DATE);
        int month1 = mCal.get(Calendar.MONTH);
        int year1 = mCal.get(Calendar.YEAR);

        mCal.setTimeInMillis(millis2);
        int day2 = mCal.get(Calendar.DATE);
        return day1 == day2 && month1 == mCal.get(Calendar.MONTH) && year1 == mCal.get(Calendar.YEAR);
    }

    /**
     * 格式化耗时
     *
     * @param mills 耗时(秒)
     * @return 0天0时0分
     */
    public static String formatElapsed(Context con, long mills) {
        // Negative input returns the one-minute text at once, before any split.
        if (mills < 0) return "1分";

        long time = Math.abs(mills);

        String result = "";
        // Each unit is its total count minus what larger units hold: 90061 is 1 day, 25 - 24 = 1
        // hour, and 1501 - 1440 - 60 = 1 minute.
        long day = TimeUnit.SECONDS.toDays(time);
        long hour = TimeUnit.SECONDS.toHours(time) - (day * 24);
        long minute = TimeUnit.SECONDS.toMinutes(time) - (day * 24 * 60) - (hour * 60);

        if (day > 0) {
            result += String.format("%d", day) + con.getString(R.string.base_day);
        }

        if (hour > 0) {
            result += String.format("%d", hour) + con.getString(R.string.base_hour);
        }

        // With any days the minutes are left off, so 90061 renders only the day and hour parts.
        if (day > 0) return result;

        if (minute > 0) {
            result += String.format("%d", minute) + con.getString(R.string.base_minute);
        }

        // 不足一分，按一分计
        if (StringUtils.isEmpty(result)) return "1分";

        return result;
    }

    /**
     * 格式化耗时,只返回天数
     *
     * @param millis 耗时(秒)
     * @return 0天
     */
    public static String formatDays(Context con, long millis) {
        // The sign is dropped and partial days truncate, so 86399 gives 0 days and -172800 gives
        // 2.
        long time = Math.abs(millis);

        String result = "";
        long days = TimeUnit.SECONDS.toDays(time);

        if (days >= 0) {
            result += String.format("%d", days) + con.getString(R.string.base_day);
        }

        return result;
    }


    /**
     * 格式化耗时,只返回天数
     *
     * @param millis 耗时(秒)
     * @return 0天
     */
    public static String formatDaysPadded(Context con, long millis) {
        long time = Math.abs(millis);
        String result = "";
        long days = TimeUnit.SECONDS.toDays(time);
        if (days >= 0) {
            // %2d pads to width two with a space, so 5 days renders as " 5".
            result += String.format("%2d", days) + con.getString(R.string.base_day);
        }

        return result;
    }


    /**
     * 格式化耗时 得html
     *
     * @param mills 耗时(秒)
     * @return 0天0时0分
     */
    public static String formatElapsedHtml(Context con, long mills) {

        // Same day, hour and minute split as formatElapsed, but each number is zero-padded to two
        // digits and wrapped in a font tag written with character entities and backslash-escaped
        // quotes; negative input is used by its absolute value.
        long time = Math.abs(mills);

        String result = "";
        long day = TimeUnit.SECONDS.toDays(time);
        long hour = TimeUnit.SECONDS.toHours(time) - (day * 24);

        long minute = TimeUnit.SECONDS.toMinutes(time) - (day * 24 * 60) - (hour * 60);

        if (day > 0) {
            result += "&#60;font color=\\'#c63535\\'&#62;" + String.format("%02d", day) + "&#60;/font&#62;" + con.getString(R.string.base_day);
        }
        if (hour > 0) {
            result += "&#60;font color=\\'#c63535\\'&#62;" + String.format("%02d", hour) + "&#60;/font&#62;" + con.getString(R.string.base_hour);
        }
        if (day > 0) return result;
        if (minute > 0) {
            result += "&#60;font color=\\'#c63535\\'&#62;" + String.format("%02d", minute) + "&#60;/font&#62;" + con.getString(R.string.base_minute);
        }
        // Under a minute, including zero, gives the padded one-minute text without markup.
        if (StringUtils.isEmpty(result)) return "01分";

        return result;

    }

    /**
     * Takes milliseconds, truncated to whole seconds and made non-negative. Days and hours appear
     * only when nonzero, minutes and seconds always: 90061000 gives "01:01:01:01" and 61000 gives
     * "01:01". With days but zero hours the hour field is omitted, so 86461000 gives "01:01:01".
     */
    public static String formatCountdown(long time) {
        long timeLeftInSec = Math.abs(time / 1000);
        String result = "";

        long day = TimeUnit.SECONDS.toDays(timeLeftInSec);
        long hour = TimeUnit.SECONDS.toHours(timeLeftInSec) - (day * 24);
        long minute = TimeUnit.SECONDS.toMinutes(timeLeftInSec) - (day * 24 * 60) - (hour * 60);
        long second = timeLeftInSec - (day * 24 * 60 * 60) - (hour * 60 * 60) - (minute * 60);

        if (day > 0) {
            result += String.format("%02d:", day);
        }

        if (hour > 0) {
            result += String.format("%02d:", hour);
        }

        result += String.format("%02d:%02d", minute, second);

        return result;
    }

    /**
     * Only strings passing StringUtils.isDigits are read as seconds; anything else gives "". A
     * digit string beyond the long range makes Long.valueOf throw NumberFormatException.
     */
    public static String formatElapsedString(Context con, String elapsed) {
        if (StringUtils.isDigits(elapsed)) {
            return formatElapsed(con, Long.valueOf(elapsed));
        }
        return "";
    }

    public static String formatHoursString(Context con, String elapsed) {
        if (StringUtils.isDigits(elapsed)) {
            return formatHours(con, Long.valueOf(elapsed));
        }
        return "";
    }

    /**
     * Whole hours from seconds, truncated, and empty under an hour. Negative input keeps its
     * magnitude and gets a " - " prefix, so -7200 gives " - 2" plus the hour text and -60 gives "
     * - " alone.
     */
    public static String formatHours(Context con, long mills) {

        long time = Math.abs(mills);

        String result = "";
        long hour = TimeUnit.SECONDS.toHours(time);

        if (hour > 0) {
            result += hour + con.getString(R.string.base_hour);
        }

        if (mills < 0) {
            result = " - " + result;
        }
        return result;
    }

    /**
     * Epoch milliseconds of today's midnight in the default time zone, the same instant as
     * startOfToday().
     */
    public static long getStartOfDayMillis() {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTime().getTime();
    }
}
