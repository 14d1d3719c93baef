/*
 * Immutable holder of a remaining time already split into units. It does no arithmetic itself;
 * TimeUtils.toCountDownTime computes the values and keeps them in range.
 */
package cc.zenbefen.dongjia.libmodule.model;

/**
 * A time left split into days, hours (0-23), minutes (0-59) and seconds (0-59).
 */
public class CountDownTime {
    private final long days;
    private final long hours;
    private final long minutes;
    private final long seconds;

    public CountDownTime(long days, long hours, long minutes, long seconds) {
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public long getDays() {
        return days;
    }

    public long getHours() {
        return hours;
    }

    public long getMinutes() {
        return minutes;
    }

    public long getSeconds() {
        return seconds;
    }
}
