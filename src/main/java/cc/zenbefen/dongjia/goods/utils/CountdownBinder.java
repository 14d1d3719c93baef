/*
 * Drives an hours, minutes and seconds countdown on a view's own message queue. setEndTime turns
 * an absolute end time into whole remaining seconds. startTicking then cancels any pending tick,
 * shows the value at once and posts this Runnable every 1000 ms, and run decrements the shared
 * remainingSeconds and reposts until it reaches zero. The attach listener stops ticking on detach
 * and, on reattach, calls setEndTime again with the stored end time, so the count is re-read from
 * the clock. Each update goes to the optional TickListener and, when all three text views were
 * found, to them as zero-padded text.
 */
package cc.zenbefen.dongjia.goods.utils;

import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class CountdownBinder implements View.OnAttachStateChangeListener, Runnable{
    private View view;
    /**
     * Absolute end time, kept so that a reattach can recompute the remainder. It is 0 until
     * setEndTime runs, so an earlier attach shows zero.
     */
    private long endTimeMillis;
    /**
     * Counted down by run between recomputations; it counts ticks rather than re-reading the
     * clock.
     */
    private long remainingSeconds;

    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;

    private TickListener listener;

    public CountdownBinder(View view, int hourTextViewId, int minuteTextViewId, int secondTextViewId) {
        this.view = view;

        this.hourView = view.findViewById(hourTextViewId);
        this.minuteView = view.findViewById(minuteTextViewId);
        this.secondView = view.findViewById(secondTextViewId);

        view.addOnAttachStateChangeListener(this);
    }

    public CountdownBinder(View view, int hourTextViewId, int minuteTextViewId, int secondTextViewId, TickListener listener) {
        this.view = view;

        this.hourView = view.findViewById(hourTextViewId);
        this.minuteView = view.findViewById(minuteTextViewId);
        this.secondView = view.findViewById(secondTextViewId);

        this.listener = listener;

        view.addOnAttachStateChangeListener(this);
    }

    /**
     * Finds no text views and registers no attach listener, so only the listener receives ticks
     * and the count does not restart on reattach; the caller must call setEndTime.
     */
    public CountdownBinder(View view, TickListener listener) {
        this.view = view;

        this.listener = listener;
    }

    private void updateDisplay(long remainingSeconds) {
        if(listener != null){
            listener.onTick(remainingSeconds);
        }
        // The views stay null if any id was not found or the listener-only constructor was used;
        // then only the listener is fed.
        if(hourView == null || minuteView == null || secondView == null){
            return;
        }
        String[] ts = formatSeconds(remainingSeconds);
        hourView.setText(ts[0]);
        minuteView.setText(ts[1]);
        secondView.setText(ts[2]);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        setEndTime(endTimeMillis);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        stopTicking();
    }

    public void setEndTime(long endTimeMillis) {
        this.endTimeMillis = endTimeMillis;
        // The conversion truncates: an end 90,500 ms away gives 90 seconds, shown as 00, 01, 30.
        long remainSeconds = TimeUnit.MILLISECONDS.toSeconds(endTimeMillis - System.currentTimeMillis());
        startTicking(remainSeconds);
    }

    private void startTicking(long remainingSeconds) {
        // Cancelling first means repeated setEndTime calls never run two tick chains at once.
        stopTicking();
        // An end time that has already passed shows zero once and posts nothing.
        if(remainingSeconds <= 0){
            this.remainingSeconds = 0;
            updateDisplay(0);
        } else {
            this.remainingSeconds = remainingSeconds;
            updateDisplay(remainingSeconds);
            view.postDelayed(this, 1000);
        }
    }

    public void stopTicking() {
        view.removeCallbacks(this);
    }

    public long[] splitSeconds(long remainSeconds) {
        long[] ts = new long[3];
        ts[0] = TimeUnit.SECONDS.toHours(remainSeconds);
        long remaining = remainSeconds - TimeUnit.HOURS.toSeconds(ts[0]);
        ts[1] = TimeUnit.SECONDS.toMinutes(remaining);
        remaining = remaining - TimeUnit.MINUTES.toSeconds(ts[1]);
        ts[2] = remaining;
        return ts;
    }

    public String[] formatSeconds(long remainSeconds) {
        String[] ts = new String[3];
        // Example: 3725 s gives 1 hour with 125 s left, then 2 minutes with 5 s left, so "01",
        // "02", "05". A count of 100 or more hours gives three digits.
        long hour = TimeUnit.SECONDS.toHours(remainSeconds);
        long remaining = remainSeconds - TimeUnit.HOURS.toSeconds(hour);
        long minute = TimeUnit.SECONDS.toMinutes(remaining);
        remaining = remaining - TimeUnit.MINUTES.toSeconds(minute);
        ts[0] = padTwoDigits(hour);
        ts[1] = padTwoDigits(minute);
        ts[2] = padTwoDigits(remaining);
        return ts;
    }

    private String padTwoDigits(long number){
        return Math.abs(number) < 10 ? "0" + number : "" + number;
    }

    @Override
    public void run() {
        // It reposts only while the count is positive, so the call that shows 0 ends the chain.
        remainingSeconds--;
        updateDisplay(remainingSeconds);
        if(remainingSeconds > 0){
            view.postDelayed(this, 1000);
        }
    }

    public interface TickListener {
        void onTick(long remainingSeconds);
    }
}
