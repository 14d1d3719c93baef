/*
 * Turns timestamps and counts into display strings for the user screens. formatPlayTime picks a
 * relative wording from how many calendar days ahead a time falls, and falls back to absolute date
 * formats otherwise. The three count formatters share one rule: above fixed thresholds they switch
 * to a scaled value with at most one decimal. They differ only in which string resources they
 * fill. The date formats are shared static instances.
 */
package cc.zenbefen.dongjia.user.util;

import android.content.Context;

import cc.zenbefen.dongjia.user.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DisplayFormats {

    private static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

    private static final DateFormat FULL_DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    private static final DateFormat SHORT_DATE_FORMAT = new SimpleDateFormat("MM.dd HH:mm");

    public static String formatPlayTime(long time, Context context, String startTime) {
        Date proposedTime = new Date(time);
        Calendar proposedCal = Calendar.getInstance();
        proposedCal.setTime(proposedTime);

        long now = System.currentTimeMillis();
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(new Date(now));
        // Truncating now to local midnight makes each window below a whole-day slot counted from
        // the start of today, not from the current moment.
        nowCal.set(Calendar.HOUR_OF_DAY, 0);
        nowCal.set(Calendar.MINUTE, 0);
        nowCal.set(Calendar.SECOND, 0);
        nowCal.set(Calendar.MILLISECOND, 0);
        long dayZero = nowCal.getTimeInMillis();
        long oneDay = 24 * 3600 * 1000;
        long twoDays = 48 * 3600 * 1000;
        long threeDays = 72 * 3600 * 1000;
        long fourDays = 96 * 3600 * 1000;
        long fiveDays = 120 * 3600 * 1000;
        long sixDays = 144 * 3600 * 1000;
        long sevenDays = 168 * 3600 * 1000;

        // The year check runs first, so a time in a different calendar year always gets the full
        // date, even when it is only minutes past midnight of the next day.
        if (nowCal.get(Calendar.YEAR) != proposedCal.get(Calendar.YEAR)) {
            return FULL_DATE_FORMAT.format(proposedTime);
        }
        else if (time >= dayZero && time < dayZero + oneDay) {
            return context.getString(R.string.user_time_format_play_today, TIME_FORMAT.format(proposedTime), startTime);
        }
        else if (time >= dayZero + oneDay && time < dayZero + twoDays) {
            return context.getString(R.string.user_time_format_play_tomorrow, TIME_FORMAT.format(proposedTime), startTime);
        }
        else if (time >= dayZero + twoDays && time < dayZero + threeDays) {
            // Days two through seven ahead share one resource, with the day count passed as its
            // first argument. For example, a time 2.5 days after midnight today falls in the
            // twoDays window and passes 2.
            return context.getString(R.string.user_time_format_play, 2, TIME_FORMAT.format(proposedTime), startTime);
        }
        else if (time >= dayZero + threeDays && time < dayZero + fourDays) {
            return context.getString(R.string.user_time_format_play, 3, TIME_FORMAT.format(proposedTime), startTime);
        }
        else if (time >= dayZero + fourDays && time < dayZero + fiveDays) {
            return context.getString(R.string.user_time_format_play, 4, TIME_FORMAT.format(proposedTime), startTime);
        }
        else if (time >= dayZero + fiveDays && time < dayZero + sixDays) {
            return context.getString(R.string.user_time_format_play, 5, TIME_FORMAT.format(proposedTime), startTime);
        }
        else if (time >= dayZero + sixDays && time < dayZero + sevenDays) {
            return context.getString(R.string.user_time_format_play, 6, TIME_FORMAT.format(proposedTime), startTime);
        }
        else if (time >= dayZero + sevenDays && time < dayZero + 8 * oneDay) {
            return context.getString(R.string.user_time_format_play, 7, TIME_FORMAT.format(proposedTime), startTime);
        }
        else {
            // Any time earlier than today, or eight or more days ahead within the current year,
            // ends here with month, day and time.
            return SHORT_DATE_FORMAT.format(proposedTime);
        }
    }

    public static String formatHotCount(long count, Context context) {
        DecimalFormat df = new DecimalFormat("###.#");
        // Above 99,990,000 the count is shown in units of 100,000,000, e.g. 150,000,000 gives
        // "1.5". This threshold keeps the middle branch at or below "9999": 99,990,000 / 10,000 is
        // exactly 9999, and 99,990,001 rounds to "1" here.
        if (count > 99990000) {
            return context.getString(R.string.user_video_hot_yi, df.format(count * 1.f / 100000000));
        }
        else if (count > 9999) {
            // From 10,000 up to 99,990,000 the count is divided by 10,000 and shown with at most
            // one decimal, e.g. 12,345 gives "1.2". Counts up to 9999, including zero and
            // negatives, are shown as the plain number.
            return context.getString(R.string.user_video_hot_wan, df.format(count * 1.f / 10000));
        }
        else {
            return context.getString(R.string.user_video_hot, String.valueOf(count));
        }
    }

    public static String formatViewCount(long count, Context context) {
        DecimalFormat df = new DecimalFormat("###.#");
        // Same thresholds and rounding as formatHotCount, filling the view-count resources.
        if (count > 99990000) {
            return context.getString(R.string.user_video_view_yi, df.format(count * 1.f / 100000000));
        }
        else if (count > 9999) {
            return context.getString(R.string.user_video_view_wan, df.format(count * 1.f / 10000));
        }
        else {
            return context.getString(R.string.user_video_view, String.valueOf(count));
        }
    }

    public static String formatAuctionCount(long count, Context context) {
        DecimalFormat df = new DecimalFormat("###.#");
        if (count > 99990000) {
            return context.getString(R.string.user_video_auction_yi, df.format(count * 1.f / 100000000));
        }
        else if (count > 9999) {
            return context.getString(R.string.user_video_auction_wan, df.format(count * 1.f / 10000));
        }
        else {
            return context.getString(R.string.user_video_auction, String.valueOf(count));
        }
    }
}
