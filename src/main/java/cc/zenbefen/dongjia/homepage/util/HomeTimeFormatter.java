/*
 * Formats timestamps and counts for homepage display. formatPlayTime places a time into a day
 * window counted from today's midnight and builds its label from string resources. The three count
 * formatters scale large counts into units of 10,000 or 100,000,000 with at most one decimal. The
 * date formats are static and shared by all calls.
 */
package cc.zenbefen.dongjia.homepage.util;

import android.content.Context;

import cc.zenbefen.dongjia.homepage.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class HomeTimeFormatter {
    private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static final DateFormat fullDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    private static final DateFormat shortDateFormat = new SimpleDateFormat("MM.dd HH:mm");

    private String[] splitDaysHours(long timeDiff) {
        String[] times = new String[2];
        long days = TimeUnit.MILLISECONDS.toDays(timeDiff);
        timeDiff -= TimeUnit.DAYS.toMillis(days);
        long hours = TimeUnit.MILLISECONDS.toHours(timeDiff);
        times[0] = String.valueOf(days);
        times[1] = padTwoDigits(hours);
        return times;
    }

    private String[] splitDuration(long duration) {
        String[] times = new String[4];
        long days = TimeUnit.MILLISECONDS.toDays(duration);
        duration -= TimeUnit.DAYS.toMillis(days);
        long hours = TimeUnit.MILLISECONDS.toHours(duration);
        duration -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
        duration -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = duration / 1000;
        times[0] = String.valueOf(days);
        times[1] = padTwoDigits(hours);
        times[2] = padTwoDigits(minutes);
        times[3] = padTwoDigits(seconds);
        return times;
    }

    private String[] splitHoursMinutesSeconds(long duration) {
        String[] times = new String[4];
        long hours = TimeUnit.MILLISECONDS.toHours(duration);
        duration -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
        duration -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
        duration -= TimeUnit.SECONDS.toMillis(seconds);
        long centiseconds = TimeUnit.MILLISECONDS.toMillis(duration) / 100;
        times[0] = padTwoDigits(hours);
        times[1] = padTwoDigits(minutes);
        times[2] = padTwoDigits(seconds);
        times[3] = String.valueOf(centiseconds);
        return times;
    }

    private String padTwoDigits(long time) {
        return Math.abs(time) < 10 ? "0" + time : String.valueOf(time);
    }


    /**
     * Windows run from midnight plus n days to midnight plus n+1 days, for n from 0 to 7. Example:
     * a time at 15:30 two days from today gives homepage_time_format_play with 2, "15:30" and
     * extra. Today and tomorrow use their own strings.
     */
    public static String formatPlayTime(long timeMillis, Context context, String extra) {
        Date targetDate = new Date(timeMillis);
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(targetDate);
        Date now = new Date(System.currentTimeMillis());

        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        cal.set(Calendar.HOUR_OF_DAY, 0);//小时归零
        cal.set(Calendar.MINUTE, 0);//分钟归零
        cal.set(Calendar.SECOND, 0);//秒归零
        cal.set(Calendar.MILLISECOND, 0);//毫秒归零
        // start is today's midnight in the default time zone, the base of every window below.
        long start = cal.getTimeInMillis();
        // Each window is a multiple of 86,400,000 ms. Even the seven-day product, 604,800,000,
        // fits in an int before it is widened to long.
        long inOneDay = start + 1000 * 60 * 60 * 24;
        long inTwoDay = start + 1000 * 60 * 60 * 24 * 2;
        long inThreeDay = start + 1000 * 60 * 60 * 24 * 3;
        long inFourDay = start + 1000 * 60 * 60 * 24 * 4;
        long inFiveDay = start + 1000 * 60 * 60 * 24 * 5;
        long inSixDay = start + 1000 * 60 * 60 * 24 * 6;
        long inSevenDay = start + 1000 * 60 * 60 * 24 * 7;

        // The year test runs first, so a time in another year gets the full date even within the
        // next few days. For example, 2 January viewed on 30 December gets the full date.
        if (cal.get(Calendar.YEAR) != targetCalendar.get(Calendar.YEAR)) {
            return fullDateFormat.format(targetDate);
        }

        if (timeMillis >= start && timeMillis < inOneDay) {
            return context.getString(R.string.homepage_time_format_play_today, timeFormat.format(targetDate), extra);
        }
        if (timeMillis >= inOneDay && timeMillis < inTwoDay) {
            return context.getString(R.string.homepage_time_format_play_tomorrow, timeFormat.format(targetDate), extra);
        }
        if (timeMillis >= inTwoDay && timeMillis < inThreeDay) {
            return context.getString(R.string.homepage_time_format_play, 2, timeFormat.format(targetDate), extra);
        }
        if (timeMillis >= inThreeDay && timeMillis < inFourDay) {
            return context.getString(R.string.homepage_time_format_play, 3, timeFormat.format(targetDate), extra);
        }
        if (timeMillis >= inFourDay && timeMillis < inFiveDay) {
            return context.getString(R.string.homepage_time_format_play, 4, timeFormat.format(targetDate), extra);
        }
        if (timeMillis >= inFiveDay && timeMillis < inSixDay) {
            return context.getString(R.string.homepage_time_format_play, 5, timeFormat.format(targetDate), extra);
        }
        if (timeMillis >= inSixDay && timeMillis < inSevenDay) {
            return context.getString(R.string.homepage_time_format_play, 6, timeFormat.format(targetDate), extra);
        }
        // This last window covers the eighth day, from seven to eight days after midnight, and is
        // labeled 7.
        if (timeMillis >= inSevenDay && timeMillis < inSevenDay + 1000 * 60 * 60 * 24) {
            return context.getString(R.string.homepage_time_format_play, 7, timeFormat.format(targetDate), extra);
        }
        // Times before today's midnight, or eight or more days after it, fall through to month,
        // day and time.
        return shortDateFormat.format(targetDate);
    }

    /**
     * Counts above 99,990,000 are shown in units of 100,000,000, and counts above 9999 in units of
     * 10,000. "###.#" keeps at most one decimal and drops a trailing zero: 123456 gives "12.3" and
     * 120000 gives "12". Just above the first threshold, 99,990,001 becomes 0.9999 and shows as
     * "1". Smaller counts, including zero, are shown as they are.
     */
    public static String formatHotCount(long count, Context context) {
        DecimalFormat df = new DecimalFormat("###.#");
        if (count > 9999_9000) {
            return context.getString(R.string.homepage_video_hot_yi, df.format((count * 1.f) / 1_0000_0000.f));
        }
        if (count > 9999) {
            return context.getString(R.string.homepage_video_hot_wan, df.format((count * 1.f) / 1_0000.f));
        }
        return context.getString(R.string.homepage_video_hot, String.valueOf(count));
    }

    /**
     * Same thresholds and scaling as formatHotCount, with the view-count strings.
     */
    public static String formatViewCount(long count, Context context) {
        DecimalFormat df = new DecimalFormat("###.#");
        if (count > 9999_9000) {
            return context.getString(R.string.homepage_video_view_yi, df.format((count * 1.f) / 1_0000_0000.f));
        }
        if (count > 9999) {
            return context.getString(R.string.homepage_video_view_wan, df.format((count * 1.f) / 1_0000.f));
        }
        return context.getString(R.string.homepage_video_view, String.valueOf(count));
    }

    /**
     * Same thresholds and scaling again, with the auction-count strings.
     */
    public static String formatAuctionCount(long count, Context context) {
        DecimalFormat df = new DecimalFormat("###.#");
        if (count > 9999_9000) {
            return context.getString(R.string.homepage_video_auction_yi, df.format((count * 1.f) / 1_0000_0000.f));
        }
        if (count > 9999) {
            return context.getString(R.string.homepage_video_auction_wan, df.format((count * 1.f) / 1_0000.f));
        }
        return context.getString(R.string.homepage_video_auction, String.valueOf(count));
    }

}
