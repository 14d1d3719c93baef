/*
 * Shows a countdown as days, hours, minutes and seconds with tenths, inside an inflated layout.
 * startCountDown draws the starting value immediately, then starts a CountDownTimer that ticks
 * every 100 ms. Each tick converts the remaining milliseconds to tenths of a second and redraws
 * through refreshDisplay, and the end of the count runs the caller's Runnable. At most one timer
 * exists, because each start and the view's detach from the window cancel the previous one.
 */
package cc.zenbefen.dongjia.ordermanager.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.ordermanager.R;

import java.util.concurrent.TimeUnit;

public class DJCountDownView extends FrameLayout {

    private CountDownTimer timer;
    TextView dayValue;
    View dayUnit;
    TextView hourValue;
    View hourUnit;
    TextView minuteValue;
    View minuteUnit;
    TextView secondValue;
    View secondUnit;

    public DJCountDownView(Context context) {
        super(context);
        initViews();
    }

    public DJCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    protected void initViews() {
        // Views must be bound here, before any refreshDisplay call touches them.
        inflate(getContext(), R.layout.order_widgets_countdown, this);


        dayUnit = findViewById(R.id.id_text_day);
        dayValue = findViewById(R.id.id_num_day);
        hourUnit = findViewById(R.id.id_text_hour);
        hourValue = findViewById(R.id.id_num_hour);
        minuteUnit = findViewById(R.id.id_text_min);
        minuteValue = findViewById(R.id.id_num_min);
        secondUnit = findViewById(R.id.id_text_s);
        secondValue = findViewById(R.id.id_num_s);

    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks from updating a detached view; a cancelled timer never calls onFinish.
        cancelCountDown();
        super.onDetachedFromWindow();
    }

    /**
     * leftTime is in seconds; multiplying by 10 gives tenths, so 90 shows as 1 minute 30.0
     * seconds.
     */
    public void startCountDown(long leftTime, Runnable updateFun) {
        refreshDisplay(leftTime * 10);
        startTimer(leftTime, updateFun);
    }

    private void startTimer(final long totalLeftTime, final Runnable updateFun) {
        // Cancelling first keeps two timers from writing to the same views.
        cancelCountDown();
        long totalMilli = totalLeftTime * 1000;
        long interval = 100;

        timer = new CountDownTimer(totalMilli, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Truncates to tenths: 12,345 ms becomes 123, shown as 12.3.
                long tenthToNow = ((long) ((double) millisUntilFinished / 100));


                refreshDisplay(tenthToNow);

            }

            @Override
            public void onFinish() {
                // updateFun must be non-null, because it is run unchecked once the count reaches
                // zero.
                updateFun.run();
            }


        }.start();
    }

    public void cancelCountDown() {
        if (timer != null) {
            // Clearing the field makes repeated cancels harmless.
            timer.cancel();
            timer = null;
        }
    }

    private void refreshDisplay(long tenthToNow) {
        double seconds = (double) tenthToNow / 10;
        long absSeconds = (long) Math.abs(seconds);

        // Worked example: 937 tenths gives seconds 93.7 and absSeconds 93, so 0 days, 0 hours, 1
        // minute, secondsInMinute (93.7 - 60) truncated to 33 and a tenths digit of 7, shown as 1
        // and 33.7.
        long days = TimeUnit.SECONDS.toDays(absSeconds);
        long hours = TimeUnit.SECONDS.toHours(absSeconds) - (days * 24);
        long minutes = TimeUnit.SECONDS.toMinutes(absSeconds) - (24 * days * 60) - (hours * 60);
        long secondsInMinute = (long) (seconds - TimeUnit.SECONDS.toMinutes(absSeconds) * 60);
        long tenthSecond = tenthToNow - tenthToNow / 10 * 10;

        if(days == 0){
            dayUnit.setVisibility(GONE);
            dayValue.setVisibility(GONE);
        }else{
            dayUnit.setVisibility(VISIBLE);
            dayValue.setVisibility(VISIBLE);
            dayValue.setText(String.valueOf(days));
        }

        // Each unit is hidden only when it and every unit above it are zero; seconds also count
        // tenths.
        if(hours == 0 && days == 0){
            hourUnit.setVisibility(GONE);
            hourValue.setVisibility(GONE);
        }else{
            hourUnit.setVisibility(VISIBLE);
            hourValue.setVisibility(VISIBLE);
            hourValue.setText(String.valueOf(hours));
        }

        if(minutes == 0 && hours == 0 && days == 0){
            minuteUnit.setVisibility(GONE);
            minuteValue.setVisibility(GONE);
        }else{
            minuteUnit.setVisibility(VISIBLE);
            minuteValue.setVisibility(VISIBLE);
            minuteValue.setText(String.valueOf(minutes));
        }

        if(secondsInMinute == 0 && tenthSecond == 0 && minutes == 0 && hours == 0 && days == 0){
            secondUnit.setVisibility(GONE);
            secondValue.setVisibility(GONE);
        }else{
            secondUnit.setVisibility(VISIBLE);
            secondValue.setVisibility(VISIBLE);
            secondValue.setText(secondsInMinute + "." + tenthSecond);
        }
    }


}
