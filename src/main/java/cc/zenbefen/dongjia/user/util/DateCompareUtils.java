package cc.zenbefen.dongjia.user.util;

import java.util.concurrent.TimeUnit;

/**
 * Comparisons of two times in milliseconds.
 */
public class DateCompareUtils {

    /**
     * True when more than a day (24 hours) lies between from and to.
     */
    public static boolean isOverOneDay(long from, long to) {
        return to - from > TimeUnit.DAYS.toMillis(1);
    }

    /**
     * True when now is past time, e.g. a coupon whose end time has gone by.
     */
    public static boolean isAfter(long time, long now) {
        return now > time;
    }
}
