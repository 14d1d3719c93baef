/*
 * Lets a call through at most once per interval by comparing wall-clock time with the time of the
 * last accepted call.
 */
package cc.zenbefen.dongjia.web.bridge;

/**
 * 限流器
 */

public class RateLimiter {

    private static final int DEFAULT_INTERVAL_MS = 1000;

    private int intervalMs;

    /**
     * Starts at 0, so the first tryAcquire passes for any interval shorter than the current epoch
     * time.
     */
    private long lastTriggerTime;

    public RateLimiter() {
        this.intervalMs = DEFAULT_INTERVAL_MS;
    }

    public RateLimiter(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    public void setIntervalMs(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    public boolean tryAcquire() {
        final long now = System.currentTimeMillis();
        // Example with a 1000 ms interval and the last accept at 5000: a call at 5600 gives 600,
        // which is refused and leaves the time unchanged. A call at 6000 gives 1000, which passes
        // and stores 6000.
        if (now - lastTriggerTime < intervalMs) {
            return false;
        } else {
            lastTriggerTime = now;
            return true;
        }
    }
}
