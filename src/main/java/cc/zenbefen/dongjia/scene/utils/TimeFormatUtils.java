/*
 * Formats a timestamp in seconds relative to local midnight today, as 今日 or 明日 plus the time, or
 * as a full month-day-time string.
 */
package cc.zenbefen.dongjia.scene.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TimeFormatUtils {

    public static final long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;

    public static String formatTime(long time) {
        SimpleDateFormat sdf = null;
        time *= 1000;
        StringBuffer timeBf = new StringBuffer();
        long nowTimeMills = System.currentTimeMillis();
        // 今天0点时间
        long todayStartTimeStamp = getDayStart(nowTimeMills);
        // 比较开始时间和当前时间
        long timeStamp = time - todayStartTimeStamp;
        // Bounds are strict, so exactly midnight today or tomorrow falls to the full-date branch;
        // e.g. today 10:30 is 37,800,000 ms past midnight and gives "今日10:30".
        if (timeStamp > 0 && timeStamp < ONE_DAY_MILLIS) {
            // 今天
            timeBf.append("今日");
            sdf = new SimpleDateFormat("HH:mm");
        } else if (timeStamp > ONE_DAY_MILLIS && timeStamp < 2 * ONE_DAY_MILLIS) {
            timeBf.append("明日");
            // 明天
            sdf = new SimpleDateFormat("HH:mm");
        } else {
            sdf = new SimpleDateFormat("MM月dd日HH:mm");
        }
        timeBf.append(sdf.format(time));

        return timeBf.toString();
    }

    /**
     * Formatting to yyyyMMdd and parsing back yields local midnight; a parse failure leaves 0.
     */
    private static Long getDayStart(long nowTimeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateStr = sdf.format(nowTimeStamp);
        long zeroTimeStamp = 0;
        try {
            zeroTimeStamp = sdf.parse(dateStr).getTime();
        } catch (ParseException e) {
        }
        return zeroTimeStamp;
    }
}
