/*
 * Countdown state built only through three factories: counting, stopped, or timed with a count and
 * a time. The constructor is private, so the type is fixed at creation and only count can change
 * later; a timed instance answers false to both isCounting and isStopped.
 */
package cc.zenbefen.dongjia.scene.datamodel;

public class CountDownInfo {
    /**
     * Only the factories pass these constants, so type is always one of the three.
     */
    static final int TYPE_COUNTING = 1;
    static final int TYPE_STOPPED = 2;
    static final int TYPE_TIMED = 3;

    private int type;

    private int count;
    private long time;

    private CountDownInfo(int type, int count, long time) {
        this.type = type;
        this.count = count;
        this.time = time;
    }

    public static CountDownInfo ofCounting() {
        return new CountDownInfo(TYPE_COUNTING, 0, 0);
    }

    public static CountDownInfo ofStopped() {
        return new CountDownInfo(TYPE_STOPPED, 0, 0);
    }

    /**
     * Only ofTimed takes count and time; the other two factories set both to 0.
     */
    public static CountDownInfo ofTimed(int count, long time) {
        return new CountDownInfo(TYPE_TIMED, count, time);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isCounting() {
        return type == TYPE_COUNTING;
    }

    public boolean isStopped() {
        return type == TYPE_STOPPED;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "CountDownInfo{" +
                "count=" + count +
                ", time=" + time +
                ", type=" + type +
                '}';
    }

    /**
     * 倒计时剩余时长
     */
    public long getRemainTime() {
        // Returns the same field as getTime.
        return time;
    }
}
