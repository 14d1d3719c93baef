/*
 * Small helpers on millisecond timestamps: a readable span between two times, two comparisons, and
 * parsing of a yyyy-MM-dd date. The comparisons work on the signed difference of end minus start.
 */
package cc.zenbefen.dongjia.user.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    // 格式化时间间隔
    public static String formatTimeSpan(long startTime, long endTime) {
        StringBuilder sb = new StringBuilder();
        try {
            Date startDate = new Date(startTime);
            Date endDate = new Date(endTime);
            // 获得毫秒为单位的时间
            long diff = Math.abs(endDate.getTime() - startDate.getTime());
            // Splits the absolute difference into whole days, leftover hours and leftover minutes;
            // seconds are discarded.
            long day = diff / (24 * 60 * 60 * 1000);
            long hour = (diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
            long min = ((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) / (60 * 1000));
            if (day > 0) {
                sb.append(day)
                    .append("天");
            }
            if (hour > 0) {
                sb.append(Math.abs(hour))
                    .append("小时");
            }
            // Minutes appear only for spans under a day, with at least 1 shown. For example, 20
            // seconds gives "1分钟", 90 minutes gives "1小时30分钟", and 2 days 3 hours 15 minutes gives
            // "2天3小时".
            if (day < 1) {
                sb.append(Math.abs(min < 1 ? 1 : min))
                    .append("分钟");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString().replace("-","");
    }

    // 判断时间间隔是否超过 1 天
    public static boolean isOverOneDay(long startTime, long endTime) {
        try {
            Date startDate = new Date(startTime);
            Date endDate = new Date(endTime);
            // 获得毫秒为单位的时间
            long diff = endDate.getTime() - startDate.getTime();
            // The comparison is strict, so exactly 86,400,000 ms returns false, as does any
            // negative span.
            return diff > 24 * 60 * 60 * 1000;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isAfter(long startTime, long endTime) {
        try {
            Date startDate = new Date(startTime);
            Date endDate = new Date(endTime);
            // 获得毫秒为单位的时间
            long diff = endDate.getTime() - startDate.getTime();
            return diff > 0;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 解析日期的毫秒数
    public static long parseDateToMillis(String date) {
        // The text is parsed in the default time zone, so the result is local midnight of that
        // date; unparseable text returns 0.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date parseData = format.parse(date);
            return parseData.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }
}
