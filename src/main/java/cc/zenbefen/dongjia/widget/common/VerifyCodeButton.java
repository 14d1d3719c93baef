/*
 * A TextView that replaces its label with a per-second countdown and blocks clicks until the
 * countdown ends, then restores the label. startCountDown cancels any running countdown, saves the
 * label and posts a CountDownRunnable to a Handler. The runnable rewrites the text and reposts
 * itself every second until it reaches zero, then calls stopCountDown. The Handler is created
 * without a Looper argument, so it runs on the looper of the thread that constructs the view.
 */
package cc.zenbefen.dongjia.widget.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import cc.zenbefen.dongjia.base.util.StringUtils;

public class VerifyCodeButton extends TextView {

    public VerifyCodeButton(Context context) {
        super(context);

        initAttributes(null);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VerifyCodeButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initAttributes(attrs);
    }

    Handler handler = new Handler();
    CountDownRunnable countDownTask;

    int elapsedSeconds;
    int totalSeconds;
    CharSequence originalText;

    void initAttributes(AttributeSet attrs) {
    }

    /**
     * startCountDown(3) shows "3s", "2s", "1s" and "0s" one second apart, then restores the label.
     * startCountDown(0) shows "0s" and stops on the first run.
     */
    public void startCountDown(int seconds) {
        // Stopping first restores the saved label before getText below reads it again. Without
        // this, a restart mid-countdown would save something like "2s" as the label.
        stopCountDown();

        setClickable(false);
        originalText = getText();
        totalSeconds = seconds;
        elapsedSeconds = 0;
        countDownTask = new CountDownRunnable();
        handler.post(countDownTask);
    }

    /**
     * This does nothing when no countdown is running, so repeated calls are harmless. An empty
     * saved label is not restored, so the last countdown text stays.
     */
    void stopCountDown() {
        if (countDownTask != null) {
            setClickable(true);
            handler.removeCallbacks(countDownTask);
            countDownTask = null;

            if (!StringUtils.isEmpty(originalText)) {
                setText(originalText);
                originalText = null;
            }
        }
    }

    final class CountDownRunnable implements Runnable {

        @Override
        public void run() {
            // The text shows the seconds remaining, and it is set before the end check so the
            // final "0s" is displayed.
            setText((totalSeconds - elapsedSeconds) + "s");

            if (elapsedSeconds >= totalSeconds) {
                stopCountDown();
            } else {
                elapsedSeconds++;
                handler.postDelayed(this, 1000);
            }
        }
    }
}
