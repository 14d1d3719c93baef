package cc.zenbefen.dongjia.libmodule.util;

import cc.zenbefen.dongjia.libmodule.model.CountDownTime;

public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Splits the milliseconds left into whole days, hours, minutes and seconds; a negative value
     * counts as none left.
     */
    public static CountDownTime toCountDownTime(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        return new CountDownTime(totalSeconds / 86400, totalSeconds / 3600 % 24,
                totalSeconds / 60 % 60, totalSeconds % 60);
    }
}
