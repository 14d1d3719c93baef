/*
 * Mutable start and end times plus an enabled flag. Nothing checks that startTime comes before
 * endTime, so keeping that order is up to callers. The fields start at 0, 0 and false.
 */
package cc.zenbefen.dongjia.goods.model;

public class TimeRange {
    private long startTime;
    private long endTime;
    private boolean enabled;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
