/*
 * Formats a millisecond timestamp for chat display: "HH:mm" for today, "yyyy-MM-dd HH:mm"
 * otherwise, in the device time zone.
 */
package cc.zenbefen.dongjia.im.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageTimeFormatter {
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    public static String format(long time) {
        // isToday compares calendar days in the device's default time zone.
        if(DateUtils.isToday(time)) {
            return timeFormat.format(new Date(time));
        } else {
            return dateTimeFormat.format(new Date(time));
        }
    }
}
