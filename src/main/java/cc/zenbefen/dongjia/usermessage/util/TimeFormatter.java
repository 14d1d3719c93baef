/*
 * Labels a millisecond timestamp by calendar day in the device's default time zone: today,
 * yesterday, or else a full Chinese-style year-month-day date.
 */
package cc.zenbefen.dongjia.usermessage.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {
    public static String formatRelativeDate(long time) {
        Date date = new Date(time);
        String dateString = "";
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int currentYear = c.get(Calendar.YEAR);
        int currentDayOfYear = c.get(Calendar.DAY_OF_YEAR);
        c.setTime(date);
        int checkYear = c.get(Calendar.YEAR);
        int checkDayOfYear = c.get(Calendar.DAY_OF_YEAR);

        // Yesterday needs the same calendar year, so Dec 31 seen on Jan 1 gets the full date; a
        // time on a later day also gets the full date.
        if ((currentYear == checkYear) && (currentDayOfYear - checkDayOfYear == 0)) {
            dateString = "今天";
        } else if ((currentYear == checkYear) && (currentDayOfYear - checkDayOfYear == 1)) {
            dateString = "昨天";
        } else {
            dateString = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
        }
        return dateString;
    }
}
