/*
 * Counts down to a timestamp in whole seconds and shows hours, minutes and seconds in three
 * two-digit labels. start turns the end time into a remaining-second count, renders it and queues
 * run one second later. Each run decrements the count, renders it and calls the end listener when
 * the count reaches zero. stop cancels the pending tick and cancel also drops the listener.
 * Detaching stops the countdown, and nothing in this class resumes it on reattach.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import cc.zenbefen.dongjia.scene.binding.TimeCountDownBinding;

/**
 * 时:分:秒 倒计时，每秒自己刷新一次，到 0 时回调一次
 */
public class TimeCountDownView extends FrameLayout implements Runnable {

    public interface OnCountDownEndListener {
        void onCountDownEnd();
    }

    private final TimeCountDownBinding binding;
    private OnCountDownEndListener listener;
    /**
     * Seconds still to show; only start sets it and only run decrements it.
     */
    private long remainingSeconds;

    public TimeCountDownView(@NonNull Context context) {
        this(context, null);
    }

    public TimeCountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCountDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = TimeCountDownBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setOnCountDownEndListener(OnCountDownEndListener listener) {
        this.listener = listener;
    }

    /**
     * 时、分、秒三个数字块的背景
     */
    public void setCountDownBackground(@DrawableRes int resId) {
        binding.tvHour.setBackgroundResource(resId);
        binding.tvMinute.setBackgroundResource(resId);
        binding.tvSecond.setBackgroundResource(resId);
    }

    /**
     * 倒计时到 endTime（毫秒时间戳），已过期时显示 00:00:00 并立即回调
     */
    public void start(long endTime) {
        // Cancels any earlier countdown, so two tick chains never decrement the same counter.
        stop();
        // Truncates toward zero: 1999 ms left gives 1 second, and anything under one second counts
        // as expired.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(endTime - System.currentTimeMillis());
        if (seconds <= 0) {
            remainingSeconds = 0;
            showTime(0);
            notifyEnd();
        } else {
            remainingSeconds = seconds;
            showTime(seconds);
            // The first decrement happens one second after the initial render.
            postDelayed(this, 1000);
        }
    }

    public void stop() {
        removeCallbacks(this);
    }

    /**
     * 停止并丢掉结束回调
     */
    public void cancel() {
        stop();
        listener = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        // Pre-decrement: starting from 3, the labels show 2, 1 and 0 over three ticks, and the
        // listener fires on the tick that shows 0.
        showTime(--remainingSeconds);
        if (remainingSeconds > 0) {
            postDelayed(this, 1000);
        } else if (remainingSeconds == 0) {
            notifyEnd();
        }
    }

    private void showTime(long seconds) {
        // Hours are not wrapped, so 100 hours shows as 100; twoDigits pads only single digits.
        long hours = TimeUnit.SECONDS.toHours(seconds);
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) % 60;
        long secs = seconds % 60;
        binding.tvHour.setText(twoDigits(hours));
        binding.tvMinute.setText(twoDigits(minutes));
        binding.tvSecond.setText(twoDigits(secs));
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private void notifyEnd() {
        if (listener != null) {
            listener.onCountDownEnd();
        }
    }
}
