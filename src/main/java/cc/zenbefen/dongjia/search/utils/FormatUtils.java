/*
 * Turns timestamps, amounts in hundredths and counts into display strings for search screens.
 * Relative dates come from two methods: formatDateTime compares calendar days, and
 * formatSearchTime measures 24-hour windows from local midnight today. Count methods switch to
 * larger units through the shared one-decimal format and string resources that take the scaled
 * number as an argument.
 */
package cc.zenbefen.dongjia.search.utils;

import android.content.Context;

import cc.zenbefen.dongjia.search.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {
    private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private static final DateFormat fullDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
    private static final DateFormat shortDateFormat = new SimpleDateFormat("MM.dd HH:mm", Locale.CHINA);
    private static final int WAN_UNIT = 10000;
    private static final int YI_UNIT = 100000000;
    /**
     * Shared pattern for scaled counts: at most one decimal place, and no trailing ".0".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("###.#");

    /**
     * Labels a timestamp as today, tomorrow or MM.dd HH:mm by comparing year and day-of-year with
     * now. For example, now 10 March 20:00 and a date of 11 March 08:05 gives day difference 1,
     * hence "明日08:05". Any exception yields "".
     */
    public static String formatDateTime(long datetime) {

        try {
            Date date = new Date(datetime);
            // 当前时间
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTime(new Date());

            // 当前时间
            int nowYear = calendarNow.get(Calendar.YEAR);
            int nowDayOfYear = calendarNow.get(Calendar.DAY_OF_YEAR);


            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int endYear = calendar.get(Calendar.YEAR);
            int endDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            // Same year and same day-of-year means the same calendar day.
            if (nowYear == endYear && nowDayOfYear - endDayOfYear == 0) {
                // 今天
                SimpleDateFormat todaySDF = new SimpleDateFormat("今日HH:mm", Locale.CHINA);
                return todaySDF.format(date);
            } else if (nowYear == endYear && endDayOfYear - nowDayOfYear == 1) {
                // 明天
                SimpleDateFormat todaySDF = new SimpleDateFormat("明日HH:mm", Locale.CHINA);
                return todaySDF.format(date);
            } else {
                // 其他
                SimpleDateFormat otherSDF = new SimpleDateFormat("MM.dd HH:mm", Locale.CHINA);
                return otherSDF.format(date);
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Divides by 100 and formats with up to two decimals, dropping trailing zeros: 12340 gives
     * "123.4", 12345 gives "123.45", 100 gives "1". If formatting throws, it falls back to the
     * float quotient as text.
     */
    public static String formatPrice(long cent) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        try {
            double a = (double) cent / 100;
            double dPrice = a;

            String srPrice = decimalFormat.format(dPrice);//format 返回的是字符串
            return srPrice;
        } catch (Exception e) {
            return String.valueOf((float) cent / 100);
        }

    }

    /**
     * Picks a label from how many whole days after local midnight today the time falls. The given
     * time is held in calendarNow, while calendar is truncated to midnight today. Example: now
     * Tuesday 15:00, time Thursday 09:30 lies in [todayTime3, todayTime4), so the format gets 2
     * with "09:30" and timeWeb.
     */
    public static String formatSearchTime(long time, Context context, String timeWeb) {
        Date date = new Date(time);
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(date);

        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(now));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Start of today in local time, the base for each one-day window below.
        long todayTime1 = calendar.getTimeInMillis();
        long todayTime2 = todayTime1 + 86400000; // 1天 (24*60*60*1000)
        long todayTime3 = todayTime1 + 172800000; // 2天 (2*24*60*60*1000)
        long todayTime4 = todayTime1 + 259200000; // 3天 (3*24*60*60*1000)
        long todayTime5 = todayTime1 + 345600000; // 4天 (4*24*60*60*1000)
        long todayTime6 = todayTime1 + 432000000; // 5天 (5*24*60*60*1000)
        long todayTime7 = todayTime1 + 518400000; // 6天 (6*24*60*60*1000)
        long todayTime8 = todayTime1 + 604800000; // 7天
        long todayTime9 = todayTime1 + 691200000; // 8天

        // Checked first, so any time in another calendar year gets the full date even if it is
        // only hours away.
        if (calendar.get(Calendar.YEAR) != calendarNow.get(Calendar.YEAR)) {
            return fullDateFormat.format(date);
        } else if (time >= todayTime1 && time < todayTime2) {
            // 今天
            return context.getString(R.string.search_time_format_today, timeFormat.format(date), timeWeb);
        } else if (time >= todayTime2 && time < todayTime3) {
            // 明天
            return context.getString(R.string.search_time_format_tomorrow, timeFormat.format(date), timeWeb);
        } else if (time >= todayTime3 && time < todayTime4) {
            // 后天
            return context.getString(R.string.search_time_format, 2, timeFormat.format(date), timeWeb);
        } else if (time >= todayTime4 && time < todayTime5) {
            return context.getString(R.string.search_time_format, 3, timeFormat.format(date), timeWeb);
        } else if (time >= todayTime5 && time < todayTime6) {
            return context.getString(R.string.search_time_format, 4, timeFormat.format(date), timeWeb);
        } else if (time >= todayTime6 && time < todayTime7) {
            return context.getString(R.string.search_time_format, 5, timeFormat.format(date), timeWeb);
        } else if (time >= todayTime7 && time < todayTime8) {
            return context.getString(R.string.search_time_format, 6, timeFormat.format(date), timeWeb);
        } else if (time >= todayTime8 && time < todayTime9) {
            return context.getString(R.string.search_time_format, 7, timeFormat.format(date), timeWeb);
        } else {
            return shortDateFormat.format(date);
        }
    }

    /**
     * Counts from 99,990,000 up use the yi resource, where 99,990,000 / 100,000,000 = 0.9999 and
     * "###.#" rounds it to "1". From 10,000 up the wan resource is used, so 12,345 becomes "1.2".
     * Below that the raw count is used.
     */
    public static String formatHotCount(long count, Context context) {
        if (count >= YI_UNIT - 10000) {
            return context.getString(R.string.search_hot_yi, decimalFormat.format((count * 1f) / YI_UNIT));
        } else if (count >= WAN_UNIT) {
            return context.getString(R.string.search_hot_wan, decimalFormat.format((count * 1f) / WAN_UNIT));
        }
        return context.getString(R.string.search_hot, String.valueOf(count));
    }

    /**
     * Switches to the wan resource from 10,000, so 150,000 gives "15"; there is no yi step.
     */
    public static String formatBidCount(long count, Context context) {
        if (count >= WAN_UNIT) {
            return context.getString(R.string.search_bid_count_wan, decimalFormat.format((count * 1f) / WAN_UNIT));
        } else {
            return context.getString(R.string.search_bid_count, String.valueOf(count));
        }
    }

    public static String formatBookedCount(long count, Context context) {
        if (count >= WAN_UNIT) {
            return context.getString(R.string.search_booked_count_wan, decimalFormat.format((count * 1f) / WAN_UNIT));
        } else {
            return context.getString(R.string.search_booked_count, String.valueOf(count));
        }
    }
}
