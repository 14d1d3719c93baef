/*
 * Shows a countdown as days, hours, minutes and seconds with tenths. countDown renders the start
 * value at once and then starts a CountDownTimer that re-renders every 100 ms, each time in tenths
 * of a second. When the timer ends it runs the caller's callback. Only one timer lives at a time:
 * starting, detaching and cancel all cancel the previous one.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.concurrent.TimeUnit;

public class DJCountDownView extends FrameLayoutBase {

    TextView dayText;
    View dayLabel;

    TextView hourText;
    View hourLabel;

    TextView minText;
    View minLabel;

    TextView secText;
    View secLabel;

    private CountDownTimer timer;

    public DJCountDownView(Context context) {
        super(context);
    }

    public DJCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        // This runs inside the FrameLayoutBase constructor, so these fields are assigned before
        // this class's field initializers would run. Giving any of them an initializer would
        // overwrite what is bound here.
        inflate(getContext(), R.layout.widgets_countdown, this);

        dayLabel = findViewById(R.id.id_text_day);
        dayText = findViewById(R.id.id_num_day);

        hourLabel = findViewById(R.id.id_text_hour);
        hourText = findViewById(R.id.id_num_hour);

        minLabel = findViewById(R.id.id_text_min);
        minText = findViewById(R.id.id_num_min);

        secLabel = findViewById(R.id.id_text_s);
        secText = findViewById(R.id.id_num_s);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops ticks from updating views that are gone and keeps the finish
        // callback from firing later.
        cancelTimer();
        super.onDetachedFromWindow();
    }

    public void countDown(long countDownSec, Runnable finishedCallback) {
        // Seconds become tenths for the first frame, so 90 s renders as 900 tenths.
        updateDisplay(countDownSec * 10);
        startTimer(countDownSec, finishedCallback);
    }

    private void startTimer(long intervalInSec, final Runnable finishedCallback) {
        cancelTimer();
        // Total run is countDownSec * 1000 ms, with a tick every 100 ms.
        timer = new CountDownTimer(intervalInSec * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Milliseconds are truncated to tenths, so 8950 ms left renders as 89 tenths,
                // shown as 8.9 s.
                updateDisplay( (long) ( millisUntilFinished / 100.0 ) );
            }

            @Override
            public void onFinish() {
                // finishedCallback must be non-null here. No final zero frame is drawn; the last
                // tick's value stays shown.
                finishedCallback.run();
            }
        }.start();
    }

    /**
     * Safe to call repeatedly; nulling the field makes later calls do nothing.
     */
    public void cancelTimer() {
        if ( null != timer ) {
            timer.cancel();
            timer = null;
        }
    }

    private void updateDisplay(long intervalInTenSec) {
        // Worked case: 37254 tenths gives a value of 3725.4 and whole seconds of 3725. That is 0
        // days and 1 hour, and 62 total minutes minus 60 gives 2 minutes. Seconds are 3725.4 -
        // 3720 truncated to 5, and tenths are 37254 - 37250 = 4, so the display reads 1 h 2 min
        // 5.4.
        double value = intervalInTenSec / 10.0;
        long absValue = (long) Math.abs( value );
        long day       = TimeUnit.SECONDS.toDays(absValue);
        long hours     = TimeUnit.SECONDS.toHours(absValue) - (day *24);
        long minute    = TimeUnit.SECONDS.toMinutes(absValue) - (day *24*60) - (hours*60);
        long second    = (long)( value - TimeUnit.SECONDS.toMinutes(absValue)*60 );

        long tenSecond = intervalInTenSec - intervalInTenSec / 10 * 10;

        // Units are hidden only while they and every larger unit are zero. Leading zero units
        // disappear, but a zero between non-zero units still shows, for example 1 day 0 hours.
        if( day == 0 ){
            dayLabel.setVisibility(GONE);
            // Each VdsAgent call reports the same visibility change to the GrowingIO agent.
            VdsAgent.onSetViewVisibility(dayLabel, GONE);
            dayText.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(dayText, GONE);
        }else{
            dayLabel.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(dayLabel, VISIBLE);
            dayText.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(dayText, VISIBLE);
            dayText.setText(String.valueOf(day));
        }

        if( hours == 0 && day == 0 ){
            hourLabel.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(hourLabel, GONE);
            hourText.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(hourText, GONE);
        }else{
            hourLabel.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(hourLabel, VISIBLE);
            hourText.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(hourText, VISIBLE);
            hourText.setText(String.valueOf(hours));
        }


        if( minute == 0 && hours == 0 && day == 0){
            minLabel.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(minLabel, GONE);
            minText.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(minText, GONE);
        }else{
            minLabel.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(minLabel, VISIBLE);
            minText.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(minText, VISIBLE);
            minText.setText(String.valueOf(minute));
        }

        // Seconds hide only when every unit and the tenths are zero, so the whole display is empty
        // at 0.
        if( second == 0 && tenSecond == 0 && minute == 0 && hours == 0 && day == 0){
            secLabel.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(secLabel, GONE);
            secText.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(secText, GONE);
        }else{
            secLabel.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(secLabel, VISIBLE);
            secText.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(secText, VISIBLE);
            secText.setText(second+ "." + tenSecond);
        }
    }

    /**
     * The older screens' names for countDown and cancelTimer.
     */
    public void start(long countDownSec, Runnable finishedCallback) {
        // start and cancel behave exactly like countDown and cancelTimer.
        countDown(countDownSec, finishedCallback);
    }

    public void cancel() {
        cancelTimer();
    }
}
