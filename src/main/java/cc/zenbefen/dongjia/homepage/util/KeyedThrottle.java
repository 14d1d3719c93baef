/*
 * Rate-limits actions per key. tryAcquire succeeds on a key's first call, and after that only once
 * more than the interval has passed since the last success, recording the new time. All methods
 * synchronize on the instance.
 */
package cc.zenbefen.dongjia.homepage.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@Deprecated
public class KeyedThrottle<KEY> {

    private HashMap<KEY, Long> lastTriggerTimes = new HashMap<KEY, Long>();
    private final long intervalMillis;

    public KeyedThrottle(int interval, TimeUnit unit) {
        this.intervalMillis = unit.toMillis(interval);
    }

    public synchronized boolean tryAcquire(KEY key) {
        Long cTime = lastTriggerTimes.get(key);

        final long now = now();

        if (cTime == null) {
            lastTriggerTimes.put(key, now);
            return true;
        } else if (now - cTime > intervalMillis) {
            lastTriggerTimes.put(key, now);
            return true;
        } else {
            return false;
        }
    }

    private long now() {
        return SystemClock.uptimeMillis();
    }

    public synchronized void clearKey(KEY key) {
        lastTriggerTimes.remove(key);
    }
}
