/*
 * Shows a minutes-and-seconds countdown in two text views and ticks it once a second by posting
 * itself to the view's message queue. startCountDown turns an end timestamp into whole seconds.
 * scheduleCountDown clears any pending tick and either ends at once or posts the first tick. run
 * decrements, redisplays and reposts until zero, then notifies the listener. Detaching cancels the
 * ticks and drops the listener.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.scene.R;

import java.util.concurrent.TimeUnit;

public class DuanYaCountDownView extends FrameLayout implements Runnable {

    private TextView secondText;
    private TextView minuteText;
    /**
     * Seconds left, shared between scheduleCountDown and run.
     */
    private long remainingSeconds;
    private TimeCountDownView.OnCountDownEndListener listener;
    private long endTime;

    public DuanYaCountDownView(@NonNull Context context) {
        this(context, null);
    }

    public DuanYaCountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DuanYaCountDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DuanYaCountDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.scene_widgets_duan_ya_time_count_down, this, true);

        secondText = findViewById(R.id.tv_second);
        minuteText = findViewById(R.id.tv_minute);

    }


    public void setOnCountDownEndListener(TimeCountDownView.OnCountDownEndListener listener) {
        this.listener = listener;
    }

    private void showTime(long seconds) {
        String[] strings = splitTime(seconds);
        minuteText.setText(strings[0]);
        secondText.setText(strings[1]);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCountDown();
        // Because the listener is dropped here, a restart after reattaching needs
        // setOnCountDownEndListener again.
        listener = null;
        super.onDetachedFromWindow();
    }

    /**
     * 开始倒计时
     *
     * @param endTime 结束的时间戳
     */
    public void startCountDown(long endTime) {
        this.endTime = endTime;
        // The conversion truncates toward zero, so 1,500 ms left gives 1 second; an end time
        // already past gives zero or less and ends at once.
        long remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(endTime - System.currentTimeMillis());
        scheduleCountDown(remainingSeconds);
    }

    private void scheduleCountDown(long seconds) {
        // Removing a pending tick first keeps repeated starts from running two chains of ticks at
        // the same time.
        stopCountDown();

        if (seconds <= 0) {
            remainingSeconds = 0;
            showTime(0);
            // When no time is left, the listener fires synchronously inside the start call.
            notifyEnd();
        } else {
            remainingSeconds = seconds;
            showTime(seconds);
            postDelayed(this, 1000);
        }

    }

    /**
     * 停止倒计时
     */
    public void stopCountDown() {
        removeCallbacks(this);
    }

    private String[] splitTime(long seconds) {
        String[] strings = new String[2];

        long minutes = TimeUnit.SECONDS.toMinutes(seconds);
        // Minutes are not capped at 59, so 3,725 seconds shows "62" and "05".
        long remainingSecond = seconds - TimeUnit.MINUTES.toSeconds(minutes);

        strings[0] = formatTwoDigits(minutes);
        strings[1] = formatTwoDigits(remainingSecond);

        return strings;
    }

    private String formatTwoDigits(long data) {
        if (Math.abs(data) < 10) {
            return "0" + data;
        }

        return "" + data;
    }

    private void notifyEnd() {
        if (listener != null) {
            listener.onCountDownEnd();
        }
    }


    @Override
    public void run() {
        // Decrements before showing, so the value set in scheduleCountDown stays on screen for one
        // second before the first change.
        showTime(--remainingSeconds);
        if (remainingSeconds > 0) {
            postDelayed(this, 1000);
        } else if (remainingSeconds == 0) {
            notifyEnd();
        }
    }

    public interface CountDownEndListener {
        void onEnd();
    }

}
