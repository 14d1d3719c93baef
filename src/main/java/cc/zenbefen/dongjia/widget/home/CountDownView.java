/*
 * Shows a festival countdown as styled text. setFestivalCountDown picks the phase from the
 * festival's start and end times, and a one-second CountDownTimer rebuilds the label on each tick.
 * When a phase runs out, onFinish passes the same festival back into setFestivalCountDown. The
 * view therefore moves from counting to the start, to counting to the end, to a fixed finished
 * message. The festival and the single timer are shared by the setter and the timer callbacks, and
 * the timer is cancelled whenever a new festival is set or the view leaves its window.
 */
package cc.zenbefen.dongjia.widget.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.homepage.FestivalInfo;
import cc.zenbefen.dongjia.libmodule.util.TimeUtils;
import cc.zenbefen.dongjia.libmodule.model.CountDownTime;

public class CountDownView extends AppCompatTextView {

    /**
     * Festival being shown. Every tick and onFinish read it again, so replacing it changes what
     * the running phase renders.
     */
    FestivalInfo festival;

    /**
     * The only live timer, or null. setFestivalCountDown cancels it before starting another, so at
     * most one ticks at a time.
     */
    CountDownTimer timer;
    /**
     * Fallback colours, used when the festival's own text or number colour fails to parse.
     */
    final String defaultColor = "#FFFFFF";
    final String highlightColor = "#F3C878";

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticking once the view is off screen, so the timer no longer calls setText on a
        // detached view.
        cancelTimer();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // Clearing the reference makes a second cancel call do nothing.
            timer = null;
        }
    }

    public void setFestivalCountDown(FestivalInfo festival) {
        this.festival = festival;
        // Cancelling first means a replaced festival, or a null one, stops the previous countdown.
        // A null festival leaves the last text in place.
        cancelTimer();
        if (festival != null) {
            // Start and end are subtracted from SystemClock.elapsedRealtime, so both are treated
            // as milliseconds on that since-boot clock.
            long countDown = festival.getStartTime() - SystemClock.elapsedRealtime();
            long finishCountDown = festival.getEndTime() - SystemClock.elapsedRealtime();

            boolean isFinishing = countDown <= 0;
            // Counts to the start while it is still ahead, otherwise to the end. Example: start
            // 5000 ms ahead and end 60000 ms ahead gives interval 5000 with the start label. When
            // that runs out, the next call sees countDown <= 0 and counts the remaining time to
            // the end with the end label.
            long interval = countDown > 0 ? countDown : finishCountDown;
            // Both times have already passed, so the finished message is shown instead of a timer.
            if (interval <= 0) {
                SpannableStringBuilder finish = buildLabelSpan(getContext().getString(R.string.text_festival_finish), festival.getTextColor(), defaultColor);
                setText(finish);
            } else {
                startCountDown(isFinishing, interval);
            }
        }
    }

    private void startCountDown(boolean isEnding, long interval) {
        timer = new CountDownTimer(interval, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (festival != null) {
                    // Converts the remaining milliseconds into the day, hour, minute and second
                    // parts that buildCountDownText renders.
                    CountDownTime countDownTime = TimeUtils.toCountDownTime(millisUntilFinished);
                    SpannableStringBuilder countDownText = buildCountDownText(countDownTime, isEnding);
                    setText(countDownText);
                }
            }

            @Override
            public void onFinish() {
                // Re-evaluates the same festival, which moves on to the end countdown or to the
                // finished message.
                setFestivalCountDown(festival);
            }
        }.start();
    }

    /**
     * String.format is called without a locale, hence the lint suppression.
     */
    @SuppressLint("DefaultLocale")
    @NonNull
    private SpannableStringBuilder buildCountDownText(CountDownTime countDownTime, boolean isEndingAction) {

        // Days are left unpadded while the other parts get two digits. For example, 3 days, 5
        // hours, 7 minutes and 9 seconds renders as 3 天 05 时 07 分 09 秒 after the name and phase
        // word.
        String day = String.valueOf(countDownTime.getDays());
        String hour = String.format("%02d", countDownTime.getHours());
        String minute = String.format("%02d", countDownTime.getMinutes());
        String second = String.format("%02d", countDownTime.getSeconds());

        SpannableStringBuilder result = new SpannableStringBuilder();
        // Each piece gets its own colour and size spans before it is appended. Numbers use the
        // festival number colour at size 14, and labels use the text colour at size 12.
        // isEndingAction picks the end word over the start word.
        result.append(buildLabelSpan(festival.getName(), festival.getTextColor(), defaultColor))
                .append(buildLabelSpan(isEndingAction ? "结束  " : "开始  ", festival.getTextColor(), defaultColor))
                .append(buildNumberSpan(day, festival.getNumberColor(), highlightColor))
                .append(buildLabelSpan(" 天 ", festival.getTextColor(), defaultColor))
                .append(buildNumberSpan(hour, festival.getNumberColor(), highlightColor))
                .append(buildLabelSpan(" 时 ", festival.getTextColor(), defaultColor))
                .append(buildNumberSpan(minute, festival.getNumberColor(), highlightColor))
                .append(buildLabelSpan(" 分 ", festival.getTextColor(), defaultColor))
                .append(buildNumberSpan(second, festival.getNumberColor(), highlightColor))
                .append(buildLabelSpan(" 秒 ", festival.getTextColor(), defaultColor));

        return result;
    }

    private SpannableStringBuilder buildNumberSpan(String text, String color, String defaultColor) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        applyColor(spannableStringBuilder, color, defaultColor);
        applySize(spannableStringBuilder, 14);
        return spannableStringBuilder;
    }

    private SpannableStringBuilder buildLabelSpan(String text, String color, String defaultColor) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        applyColor(spannableStringBuilder, color, defaultColor);
        applySize(spannableStringBuilder, 12);
        return spannableStringBuilder;
    }

    /**
     * A null or malformed festival colour throws one of the caught exceptions, and the fixed
     * fallback hex is parsed instead.
     */
    private void applyColor(SpannableStringBuilder spannableStringBuilder, String color, String defaultColor) {
        ForegroundColorSpan foregroundColorSpan;
        try {
            foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(color));
        } catch (IllegalArgumentException | NullPointerException | IndexOutOfBoundsException e) {
            foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(defaultColor));
        }
        // The span covers the whole piece, so appending pieces keeps each one styled separately.
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void applySize(SpannableStringBuilder spannableStringBuilder, int sizeSP) {
        AbsoluteSizeSpan absoluteSizeSpan;
        // The true flag makes the size count in density-independent pixels.
        absoluteSizeSpan = new AbsoluteSizeSpan(sizeSP, true);
        spannableStringBuilder.setSpan(absoluteSizeSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

}
