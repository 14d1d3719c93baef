/*
 * A main-looper Handler runs tick, which calls onTick and then reposts itself after intervalMs.
 */
package cc.zenbefen.dongjia.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程按固定间隔重复执行 onTick；start 后先执行一次，stop 后不再执行
 */
public abstract class RepeatTimer {

    protected final Context context;
    private final long intervalMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
            // Posted after onTick returns, so each gap runs from the end of one tick to the start
            // of the next.
            handler.postDelayed(this, intervalMs);
        }
    };

    public RepeatTimer(Context context, long intervalMs) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.intervalMs = intervalMs;
    }

    public void start() {
        // Removing first keeps a second start from running two chains at once.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    protected abstract void onTick();
}
