/*
 * Turns millisecond values into display strings. formatRelativeTime labels a timestamp against the
 * device's local calendar days: today, tomorrow, 2 to 7 days later, a month-day form, or a full
 * date for another year. The private split helpers break a duration into zero-padded unit strings
 * through padTwoDigits. The three formatters are static instances shared by every call.
 */
package cc.zenbefen.dongjia.domain.time;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeFormatter {
    /**
     * Shared static SimpleDateFormat instances keep mutable state, so calls from several threads
     * at once need outside synchronization.
     */
    private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    private static final DateFormat monthDayFormat = new SimpleDateFormat("MM.dd HH:mm");

    /**
     * Takes whole days first, then hours from the remainder; days stay unpadded and minutes are
     * dropped. Example: 90,000,000 ms is 1 day plus 3,600,000 ms, which gives ["1", "01"].
     */
    private String[] splitDayHour(long time) {
        long day = TimeUnit.MILLISECONDS.toDays(time);
        time -= TimeUnit.DAYS.toMillis(day);

        long hour = TimeUnit.MILLISECONDS.toHours(time);

        return new String[] {
                String.valueOf(day),
                padTwoDigits(hour)
        };
    }

    /**
     * Each unit is subtracted before the next is taken, so every part stays below its unit's
     * limit, and leftover milliseconds are truncated. Example: 3,723,500 ms gives 0 days, then 1
     * hour, 2 minutes and 3 seconds, which is ["0", "01", "02", "03"].
     */
    private String[] splitDayHourMinuteSecond(long time) {
        long day = TimeUnit.MILLISECONDS.toDays(time);
        time -= TimeUnit.DAYS.toMillis(day);

        long hour = TimeUnit.MILLISECONDS.toHours(time);
        time -= TimeUnit.HOURS.toMillis(hour);

        long minute = TimeUnit.MILLISECONDS.toMinutes(time);
        time -= TimeUnit.MINUTES.toMillis(minute);

        long second = time / 1000;

        return new String[] {
                String.valueOf(day),
                padTwoDigits(hour),
                padTwoDigits(minute),
                padTwoDigits(second)
        };
    }

    /**
     * Has no day part, so hours can pass 24. The last element is tenths of a second as one
     * unpadded digit. Example: 1,500 ms gives ["00", "00", "01", "5"].
     */
    private String[] splitHourMinuteSecondMillis(long time) {
        long hour = TimeUnit.MILLISECONDS.toHours(time);
        time -= TimeUnit.HOURS.toMillis(hour);

        long minute = TimeUnit.MILLISECONDS.toMinutes(time);
        time -= TimeUnit.MINUTES.toMillis(minute);

        long second = TimeUnit.MILLISECONDS.toSeconds(time);
        time -= TimeUnit.SECONDS.toMillis(second);

        long millis = (TimeUnit.MILLISECONDS.toMillis(time) / 100);

        return new String[] {
                padTwoDigits(hour),
                padTwoDigits(minute),
                padTwoDigits(second),
                String.valueOf(millis)
        };
    }

    /**
     * Adds a zero in front of values whose magnitude is below 10: 7 gives "07" and 12 gives "12".
     */
    private String padTwoDigits(long value) {
        if(Math.abs(value) < 10) {
            return "0" + value;
        } else {
            return "" + value;
        }
    }

    /**
     * 获取今日或者往后的时间
     */
    public static String formatRelativeTime(long timestamp, String append) {
        // Sorts the timestamp into half-open one-day windows that start at today's local midnight.
        // Only the labelled and month-day results get the append suffix.
        String result = "";

        Date pushTime = new Date(timestamp);

        Calendar pushTimeCal = Calendar.getInstance();
        pushTimeCal.setTime(pushTime);

        long currentTime = System.currentTimeMillis();
        Calendar nowTimeCal = Calendar.getInstance();
        nowTimeCal.setTime(new Date(currentTime));
        // Truncating to midnight makes each window a calendar day rather than a rolling 24 hours
        // from now.
        nowTimeCal.set(Calendar.HOUR_OF_DAY, 0);
        nowTimeCal.set(Calendar.MINUTE, 0);
        nowTimeCal.set(Calendar.SECOND, 0);
        nowTimeCal.set(Calendar.MILLISECOND, 0);

        long todayMills = nowTimeCal.getTimeInMillis();
        // The day arithmetic is int and is widened when added to todayMills. Even the largest
        // product, 86,400,000 × 7 = 604,800,000, fits in an int.
        long tomorrowMills = todayMills + 1_000 * 60 * 60 * 24;
        long afterTomorrowMills = todayMills + 1_000 * 60 * 60 * 24 * 2;
        long after3DayTomorrowMills = todayMills + 1_000 * 60 * 60 * 24 * 3;

        long after4DayTomorrowMills = todayMills + 1_000 * 60 * 60 * 24 * 4;
        long after5DayTomorrowMills = todayMills + 1_000 * 60 * 60 * 24 * 5;
        long after6DayTomorrowMills = todayMills + 1_000 * 60 * 60 * 24 * 6;
        long after7DayTomorrowMills = todayMills + 1_000 * 60 * 60 * 24 * 7;

        // The year check comes first. A timestamp in another calendar year gets "yyyy.MM.dd HH:mm"
        // with no append, even when it falls tomorrow, such as a late-December now and an
        // early-January push.
        if(nowTimeCal.get(Calendar.YEAR) != pushTimeCal.get(Calendar.YEAR)) {
            result = dateTimeFormat.format(pushTime);
        }
        else if(timestamp >= todayMills && timestamp < tomorrowMills) {
            result = "今日 " + timeFormat.format(pushTime) + append;
        }
        else if(timestamp >= tomorrowMills && timestamp < afterTomorrowMills) {
            result = "明日 " + timeFormat.format(pushTime) + append;

        } else if(timestamp >= afterTomorrowMills && timestamp < after3DayTomorrowMills) {
            result = "2天后 "  + timeFormat.format(pushTime) + append;
        } else if(timestamp >= after3DayTomorrowMills && timestamp < after4DayTomorrowMills) {
            result = "3天后 "  + timeFormat.format(pushTime) + append;
        } else if(timestamp >= after4DayTomorrowMills && timestamp < after5DayTomorrowMills) {
            result = "4天后 "  + timeFormat.format(pushTime) + append;
        } else if(timestamp >= after5DayTomorrowMills && timestamp < after6DayTomorrowMills) {
            result = "5天后 "  + timeFormat.format(pushTime) + append;
        } else if(timestamp >= after6DayTomorrowMills && timestamp < after7DayTomorrowMills){
            result = "6天后 "  + timeFormat.format(pushTime) + append;
        } else if(timestamp >= after7DayTomorrowMills && timestamp < after7DayTomorrowMills + 1_000 * 60 * 60 * 24){
            result = "7天后 "  + timeFormat.format(pushTime) + append;
        }
        else {
            // Everything else in the same year reaches this branch: past days before today and
            // anything 8 or more days ahead.
            result = monthDayFormat.format(pushTime) + append;
        }

        // Drops one leading zero, so "03.15 09:00" becomes "3.15 09:00". Only the month-day or
        // full-date forms can start with a digit.
        if(result.startsWith("0") && result.length() > 1) {
            result = result.substring(1);
        }

        return result;
    }
}
