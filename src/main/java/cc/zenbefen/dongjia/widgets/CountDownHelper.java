/*
 * Runs a once-per-second countdown on a View's message queue, showing hours, minutes and seconds
 * in three text views and passing each tick to an optional listener. setTargetTime turns an
 * absolute end time in milliseconds into whole seconds left and calls start. start cancels any
 * pending tick, shows the first value and posts run every 1000 ms, and run counts down until zero.
 * The three-id constructor also registers for attach-state changes, so attaching restarts from the
 * stored target and detaching removes the pending tick. The listener constructor registers nothing
 * and leaves the text views null, so it only calls onTick.
 */
package cc.zenbefen.dongjia.widgets;

import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class CountDownHelper implements View.OnAttachStateChangeListener,Runnable {

    private View view;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;

    /**
     * Goes down by one on each run and is what getRemainingSeconds reports.
     */
    private long remainingSeconds;
    /**
     * The absolute end time in epoch milliseconds, kept so a later attach can recompute the time
     * left instead of resuming a stale count.
     */
    private long targetTime;
    private CountDownListener listener;

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public CountDownHelper(View view, int hourViewId, int minuteViewId, int secondViewId){
        this.view = view;
        hourView = view.findViewById(hourViewId);
        minuteView = view.findViewById(minuteViewId);
        secondView = view.findViewById(secondViewId);
        this.view.addOnAttachStateChangeListener(this);
    }
    public CountDownHelper(View view, CountDownListener listener){
        this.view = view;
        this.listener = listener;
    }

    private void updateViews(long seconds) {
        if (listener!=null){
            listener.onTick(seconds);
        }
        // With the listener-only constructor all three views are null, so only onTick fires.
        if (hourView==null||minuteView==null||secondView==null) return;
        final String[] parts = formatParts(seconds);
        hourView.setText(parts[0]);
        minuteView.setText(parts[1]);
        secondView.setText(parts[2]);
    }

    public interface CountDownListener{
        void onTick(long seconds);
    }
    /**
     * @return 剩余几秒
     */
    public long getRemainingSeconds(){
        return remainingSeconds;
    }


    @Override
    public void onViewAttachedToWindow(View v) {
        // If no target was ever set, targetTime is 0, the difference is negative and start shows
        // zero without posting a tick.
        setTargetTime(targetTime); // start ticking
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        stop();
    }

    /**
     * 设置目标结束时间
     * @param time 目标结束时间，单位为毫秒
     */
    public void setTargetTime(long time) {
        this.targetTime = time;
        // The conversion truncates, so 2,999 ms left gives 2 seconds, and a past target gives a
        // negative count, which start shows as zero.
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(targetTime - System.currentTimeMillis());
        start(seconds);
    }

    /**
     *  开始倒计时
     *
     * @param seconds 开始倒计时间，单位为秒
     */
    private void start(long seconds) {
        // Cancelling first keeps at most one tick pending, so repeated calls don't make the count
        // run faster.
        stop();
        if (seconds <= 0) {
            remainingSeconds = 0;
            updateViews(0);
        } else {
            remainingSeconds = seconds;
            updateViews(seconds);
            view.postDelayed(this, 1000);
        }
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        view.removeCallbacks(this);
    }

    /**
     * 拆分为时、分、秒
     * @param durationSeconds 时长，单位为秒
     * @return 时、分、秒
     */
    public long[] splitDuration(long durationSeconds) {
        // Hours are not capped at 24. For example, 3,725 seconds gives 1 hour, leaving 125, then 2
        // minutes, leaving 5, so the result is {1, 2, 5}.
        final long hours = TimeUnit.SECONDS.toHours(durationSeconds);
        durationSeconds -= TimeUnit.HOURS.toSeconds(hours);
        final long minutes = TimeUnit.SECONDS.toMinutes(durationSeconds);
        durationSeconds -= TimeUnit.MINUTES.toSeconds(minutes);
        final long seconds = durationSeconds;
        return new long[]{hours, minutes, seconds};
    }

    public String[] formatParts(long seconds) {
        // This is the same split as splitDuration, padded to two digits, so 90,000 seconds gives
        // "25", "00", "00".
        final long hours = TimeUnit.SECONDS.toHours(seconds);
        seconds -= TimeUnit.HOURS.toSeconds(hours);
        final long minutes = TimeUnit.SECONDS.toMinutes(seconds);
        seconds -= TimeUnit.MINUTES.toSeconds(minutes);
        return new String[]{pad(hours), pad(minutes), pad(seconds)};
    }
    /**
     * 补0
     * @param number 数字
     * @return 字符串
     */
    private String pad(long number) {
        // Values under 10 get a leading zero, so 7 gives "07", while 123 is left as "123".
        return Math.abs(number) < 10 ? "0" + number : "" + number;
    }


    @Override
    public void run() {
        // The count drops before it is shown, so after start(5) the first tick shows 4. The value
        // 0 is shown once, and then nothing more is posted.
        remainingSeconds--;
        updateViews(remainingSeconds);
        if (remainingSeconds > 0) {
            view.postDelayed(this, 1000);
        }
    }
}
