/*
 * Static conversions between epoch milliseconds or seconds, date-time strings and Chinese display
 * labels such as 3分钟前 or 昨天, plus splitting of durations into days, hours and minutes. A single
 * shared yyyy-MM-dd HH:mm:ss formatter is guarded by synchronizing on it, and the other methods
 * create their own formatter per call. Relative labels subtract the input from the current clock
 * and walk fixed millisecond thresholds from the constants below. ParseExceptions are turned into
 * null, 0 or false, and every result reflects the JVM default time zone.
 */
package cc.zenbefen.dongjia.community.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtil {


    public static final long MILLIS_PER_SECOND = 1000L;
    public static final long MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    public static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    public static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
    /**
     * Months are counted as 31 days and years as 372 days, so 40 days reads 1个月前 and 365 days
     * reads 11个月前.
     */
    public static final long MILLIS_PER_MONTH = 31 * MILLIS_PER_DAY;
    public static final long MILLIS_PER_YEAR = 12 * MILLIS_PER_MONTH;
    /**
     * Shared and mutable, so each access in this class holds its monitor; any other caller needs
     * the same lock.
     */
    public final static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Current date as yyyy-MM-dd in the default zone.
     */
    public static String getCurrentDate(){
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static Date parseDateTime(String src) {
        // The ParsePosition form returns null on a mismatch instead of throwing, and reading stops
        // after seconds, so text left over, such as fractional seconds, is ignored.
        ParsePosition pos = new ParsePosition(0);
        synchronized (DATE_TIME_FORMAT) {
            return DATE_TIME_FORMAT.parse(src, pos);
        }
    }

    public static String formatDateTime(long time) {
        synchronized (DATE_TIME_FORMAT) {
            return DATE_TIME_FORMAT.format(new Date(time));
        }
    }

    /**
     * Unparsable text gives null from parseDateTime, which formatTimeAgo returns unchanged as
     * null.
     */
    public static String reformatDateTime(String src) {
        return formatTimeAgo(parseDateTime(src));
    }

    public static boolean isAfterNow(String src, String dateFormat){
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        // target starts as now, so if parsing throws it can't be after the later new Date() and
        // the method returns false.
        Date target = new Date();
        try {
            target = sdf.parse(src);
        } catch (ParseException e) {
            e.printStackTrace();
        }

       return target.after(new Date()) ;
    }

    /**
     * Two-digit minute of the current hour, e.g. 07.
     */
    public static String getCurrentMinute(){
        Date date = new Date();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm");
        return simpleDateFormat.format(date);

    }

    /**
     * 毫秒时间格式化为分秒
     */
    public static String formatMinuteSecond(long time){

        Date date = new Date(time);

        // The value is shown as a wall-clock time, so with a whole-hour zone offset only durations
        // under an hour read correctly, e.g. 125000 ms gives 02:05.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        return simpleDateFormat.format(date);
    }

    /**
     * 分秒字符串转成毫秒
     */
    public static long parseMinuteSecondToMillis(String minuteSecond){

        // The lenient default parser rolls large minutes into hours, so 75:00 becomes 1:15 and the
        // result is 4500000 ms.
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");

        try {
            Date date = sdf.parse(minuteSecond);
            // Local field getters cancel the zone offset that getTime() would carry: 02:05 gives
            // 2*60 + 5 = 125 s, returned as 125000 ms.
            long second = date.getHours() * 3600 + date.getMinutes() * 60 +date.getSeconds();
            return second * 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            // 0 on failure, identical to the result for 00:00.
            return 0;
        }
    }

    /**
     * 日期时间字符串转成毫秒
     */
    public static long parseDateTimeToMillis(String dateTime){

        try {
            Date date;
            synchronized (DATE_TIME_FORMAT) {
                // Throws ParseException only if the leading text can't be read; a failure returns
                // 0, the same as the epoch.
                date = DATE_TIME_FORMAT.parse(dateTime);
            }
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 日期字符串转成毫秒
     */
    public static long parseDateToMillis(String date){

        // Midnight of the given day in the default zone; a failure returns 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date data = sdf.parse(date);
            return data.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }



    /**
     * Goes through Timestamp.toString and back through the shared formatter, which stops at
     * seconds, to reuse formatTimeAgo. Non-numeric input makes Long.valueOf throw
     * NumberFormatException.
     */
    public static String formatUnixSecondsDateTime(String unixSeconds) {
        return reformatDateTime(new Timestamp(Long.valueOf(unixSeconds) * 1000).toString());
    }

    /**
     * type scales the value to milliseconds: 1 for a millisecond string, 1000 for a seconds
     * string.
     */
    public static String formatTimestamp(String unixTimestamp,int type) {

        return   reformatDateTime(new Timestamp(Long.valueOf(unixTimestamp) * type).toString());
    }

    public static String formatTimestampByStyle(String unixSeconds, int style) {
        Timestamp createdTime = new Timestamp(Long.valueOf(unixSeconds) * 1000);
        SimpleDateFormat sdf = null;
        // Only 0 and 1 assign sdf, so style must be one of them. Style 0 is a Chinese-locale date
        // with an AM/PM marker and a 12-hour clock; style 1 is yyyy-MM-dd.
        if (style == 0) {
            sdf = new SimpleDateFormat("yyyy年MM月dd日 aa hh:mm", Locale.CHINESE);
        } else if (style == 1) {
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        }
        return sdf.format(createdTime);
    }

    /**
     * Same pattern as style 0 above, but the input string already holds milliseconds.
     */
    public static String formatChineseDateTime(String unixMillis) {
        Long ll = Long.valueOf(unixMillis);
        Timestamp createdTime = new Timestamp(ll);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 aa hh:mm", Locale.CHINESE);
        return sdf.format(createdTime);
    }

    public static String formatTimeAgo(Date createdTime) {
        if (createdTime == null) return null;
        // Strict > comparisons from years down: exactly 3600000 ms gives 60分钟前 and 90 minutes
        // gives 1小时前. A negative (future) difference reaches 刚刚.
        long timePassed = new Date().getTime() - createdTime.getTime();
        if (timePassed > MILLIS_PER_YEAR)
            return timePassed / MILLIS_PER_YEAR + "年前";
        if (timePassed > MILLIS_PER_MONTH)
            return timePassed / MILLIS_PER_MONTH + "个月前";
        if (timePassed > MILLIS_PER_DAY)
            return timePassed / MILLIS_PER_DAY + "天前";
        if (timePassed > MILLIS_PER_HOUR)
            return timePassed / MILLIS_PER_HOUR + "小时前";
        if (timePassed > MILLIS_PER_MINUTE)
            return timePassed / MILLIS_PER_MINUTE + "分钟前";
        return "刚刚";
    }

    /**
     * 按相对时间格式化秒级时间戳
     **/
    public static String formatUnixSecondsSmart(String unixSecondsString) {
        // Pure delegation; seconds input follows formatMillisRelative's rules.
        return formatUnixSecondsRelative(unixSecondsString);
    }



    public static String formatDateTimeSpaced(long time) {
        Date createdTime = new Date(time);
        // Year, a space, then month-day and 24-hour time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy MM-dd HH:mm");
        return sdf.format(createdTime);
    }


    /**
     * 格式化为今天或者昨天
     * **/
    @SuppressWarnings("unused")
    public static String formatDayLabel(long time){

        try {
            Date date=new Date(time);
            // Matching year and day-of-year finds today and yesterday only inside one calendar
            // year, so on a year's first day the previous day prints as a full date. Any exception
            // gives an empty string.
            Calendar calendar = Calendar.getInstance();
            Date nowDate=new Date();
            calendar.setTime(nowDate);
            int nYear = calendar.get(Calendar.YEAR);
            int today=calendar.get(Calendar.DAY_OF_YEAR);

            calendar.setTime(date);
            int dYear = calendar.get(Calendar.YEAR);
            int thatDay=calendar.get(Calendar.DAY_OF_YEAR);

            if(nYear==dYear && today-thatDay==0){//今天
                return "今天 ";
            } else if(nYear==dYear && today-thatDay==1){//昨天
                return "昨天 ";
            }else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                return sdf.format(date);
            }

        }catch (Exception ex){
            return "";
        }
    }


    /**
     * 格式化为年月日
     * **/
    @SuppressWarnings("unused")
    public static String formatDateOnly(long time){

        try {
            Date date=new Date(time);
            Calendar calendar = Calendar.getInstance();
            Date nowDate=new Date();
            calendar.setTime(nowDate);

            calendar.setTime(date);

            // yyyy-MM-dd of the input in the default zone; any exception gives an empty string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(date);

        }catch (Exception ex){
            return "";
        }
    }

    /**
     * 格式化相对时间（秒级时间戳）
     */
    @SuppressWarnings("unused")
    public static String formatUnixSecondsRelative(String unixSeconds) {
        // Seconds times 1000 before the checks; non-numeric text throws NumberFormatException.
        return formatMillisRelative(Long.valueOf(unixSeconds)*1000);
    }

    /**
     * 格式化相对时间
     * 跨年显示年月日，超过1天显示月日时分，否则显示多久前
     */
    @SuppressWarnings("unused")
    public static String formatMillisRelative(long millisec) {
        Timestamp createdTime = new Timestamp(millisec);
        long time_past = new Date().getTime() - createdTime.getTime();

        Calendar calendar = Calendar.getInstance();
        Date nowDate=new Date();
        calendar.setTime(nowDate);
        int nYear = calendar.get(Calendar.YEAR);

        calendar.setTime(createdTime);
        int dYear = calendar.get(Calendar.YEAR);

        // The year check comes first, so a moment just before the current year began prints
        // yyyy-MM-dd even if it was minutes ago.
        if(nYear!=dYear){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(createdTime);
        }

        // In the same year, over a day gives MM-dd HH:mm, then whole hours, then whole minutes. A
        // minute or less, or a future time, reads 1分钟前; 150 s gives 2分钟前.
        if (time_past > MILLIS_PER_DAY) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            return sdf.format(createdTime);
        } else if (time_past > MILLIS_PER_HOUR) {
            return time_past / MILLIS_PER_HOUR + "小时前";
        } else if (time_past > MILLIS_PER_MINUTE) {
            return time_past / MILLIS_PER_MINUTE + "分钟前";
        } else {
            return "1分钟前";
        }
    }

    /**
     * Labels an epoch value relative to now. The bounds below are exclusive upper limits: exactly
     * 60 s gives 1分钟前, under 7 days counts days, and a future time gives 刚刚.
     */
    @SuppressWarnings("unused")
    public static String formatTimeAgoMillis(long milliseconds) {
        String create_time = "";
        //10位的秒级时间戳转成毫秒
        if(String.valueOf(milliseconds).length()==10){
            // Only a value with exactly 10 digits is treated as seconds; any other length stays as
            // milliseconds.
            milliseconds=milliseconds*1000;
        }

        Timestamp createdTime = new Timestamp(milliseconds);
        Date now = new Date();
        try {
            long ss = (now.getTime() - createdTime.getTime()); // 获得两个时间的毫秒时间差异
            if (ss < MILLIS_PER_MINUTE) {
                create_time = "刚刚";
            } else if (ss < MILLIS_PER_HOUR) {
                long minute = ss / MILLIS_PER_MINUTE;// 计算差多少分钟
                create_time = minute + "分钟前";
            } else if (ss < MILLIS_PER_DAY) {
                long hour = ss / MILLIS_PER_HOUR;// 计算差多少小时
                create_time = hour + "小时前";
            } else if (ss < MILLIS_PER_DAY * 7) {
                long day = ss / MILLIS_PER_DAY;// 计算差多少天
                create_time = day + "天前";
            } else if (createdTime.getYear() == now.getYear()) {
                create_time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINESE).format(
                        createdTime.getTime());
            } else {
                create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE).format(
                        createdTime.getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return create_time;
    }

    //比较两个日期的大小
    @SuppressWarnings("unused")
    public static boolean isAfterDateTime(String srcDateTimeA, String srcDateTimeB) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            // With B empty, A is compared with itself and the result is false. Null input and
            // parse errors are caught and also return false.
            if (srcDateTimeB.equals("")) {
                srcDateTimeB = srcDateTimeA;
            }
            Date dateA = sdf.parse(srcDateTimeA);
            Date dateB = sdf.parse(srcDateTimeB);
            long diff = dateA.getTime() - dateB.getTime();
            if (diff > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    ///时间转换相关
    public static long millisToDays(long millis) {
        // Whole days in total; the next three helpers return the remainder within their unit, e.g.
        // 90061000 ms gives 1 day, 1 h, 1 min, 1 s.
        return TimeUnit.MILLISECONDS.toDays(millis);
    }

    public static long millisToHoursOfDay(long millis) {
        return TimeUnit.MILLISECONDS.toHours(millis) % 24L;
    }

    public static long millisToMinutesOfHour(long millis) {
        return TimeUnit.MILLISECONDS.toMinutes(millis) % 60L;
    }

    public static long millisToSecondsOfMinute(long millis) {
        return TimeUnit.MILLISECONDS.toSeconds(millis) % 60L;
    }


    //秒数格式化为 时:分:秒，例如 8141 秒返回 02:15:41，负数带前缀"-"
    public static String formatDuration(long seconds) {
        long abs = Math.abs(seconds);
        // Hours can exceed 24 (90000 s gives 25:00:00). The sign is split off and restored, so -61
        // gives -00:01:01.
        String result = String.format("%02d:%02d:%02d", abs / 3600L, (abs % 3600L) / 60L, abs % 60L);
        return seconds < 0L ? "-" + result : result;
    }

    //MM-dd HH:mm 转化成"10-16 14:18"
    public static String formatMonthDayTime(long timeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = new Date(timeMillis);
            // This pattern replaces the first one, so the year is never printed.
            sdf = new SimpleDateFormat("MM-dd HH:mm");
            return sdf.format(date);
        } catch (Exception ex) {
            return "";
        }
    }

    //计算两个毫秒时间间戳的时间差
    public static String formatTimeSpan(long beginTimeMillis, long endTimeMillis) {
        String retTime = "";

        long lCurrentDays = 0;
        long lCurrentHours = 0;
        long lCurrentMinutes = 0;
        try {
            Date date = new Date(beginTimeMillis);
            Date currentDate = new Date(endTimeMillis);


            // The absolute value means begin and end may be passed in either order.
            final long lCurrTime = Math.abs(currentDate.getTime() - date.getTime());

            //开始、结束毫秒数之差对应的天数
            lCurrentDays = lCurrTime / MILLIS_PER_DAY;

            //开始、结束毫秒数之差对应的小时数
            lCurrentHours = (lCurrTime % MILLIS_PER_DAY) / MILLIS_PER_HOUR;

            //开始、结束毫秒数之差对应的分钟数
            lCurrentMinutes =
                    ((lCurrTime % MILLIS_PER_DAY) % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE;

            // Zero days or hours are skipped, and minutes show only for spans under a day, never
            // below 1. So 1 day 2 h 30 min gives 1天2小时, 2 h 30 s gives 2小时1分钟, and 45 s gives 1分钟.
            if (lCurrentDays > 0) {
                retTime = lCurrentDays + "天";
            }
            if (lCurrentHours > 0) {
                retTime += Math.abs(lCurrentHours) + "小时";
            }
            if (lCurrentDays < 1) {   //天为0的时候才显示分钟，不足1分钟按1分钟计算
                retTime += Math.abs(lCurrentMinutes < 1 ? 1 : lCurrentMinutes) + "分钟";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //去掉结果中的“-”号
        return retTime.replace("-","");
    }

    ///计算两个毫秒时间间戳的时间差返回天数
    public static long daysBetween(long beginTimeMillis, long endTimeMillis) {
        //开始、结束毫秒数之差对应的天数
        long lCurrentDays = 0;
        Date date = new Date(beginTimeMillis);
        Date currentDate = new Date(endTimeMillis);

        // Signed division truncates toward zero: end 36 hours before begin gives -1, and a 23-hour
        // gap gives 0.
        final long lCurrTime = currentDate.getTime() - date.getTime();
        lCurrentDays = lCurrTime / MILLIS_PER_DAY;
        return lCurrentDays;
    }


    ///将毫秒时长拆分为天、小时、分钟
    public static long[] splitDuration(long durationMillis) {
        // Larger units are subtracted from each total and seconds are discarded; 90061000 ms gives
        // [1, 1, 1].
        long days = TimeUnit.MILLISECONDS.toDays(durationMillis);
        long hours = TimeUnit.MILLISECONDS.toHours(durationMillis) - 24L * days;
        return new long[]{days, hours, TimeUnit.MILLISECONDS.toMinutes(durationMillis) - 60L * hours - 1440L * days};
    }

    ///判断值是否在最小、最大值之内
    public static boolean isInRange(long value, long min, long max)
    {
        // Inclusive at both ends; with min greater than max, every value is out of range.
        return value >= min && value <= max;
    }

}
