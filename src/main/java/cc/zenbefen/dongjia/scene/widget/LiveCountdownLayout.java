/*
 * Shows watch-task progress as two small, centered white labels: a remaining-time clock and a
 * completion count, either stacked or side by side. It starts hidden and vertical. Callers toggle
 * it with setShow, switch the layout with setVertical and feed values through the setters.
 * showComplete and showFinished replace only the clock text and leave the count alone.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * 直播间浏览任务进度：看播倒计时和已完成次数，竖屏两行、横屏一行
 */
public class LiveCountdownLayout extends LinearLayout {

    private final TextView timeText;
    private final TextView countText;

    public LiveCountdownLayout(Context context) {
        this(context, null);
    }

    public LiveCountdownLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCountdownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        timeText = new TextView(context);
        countText = new TextView(context);
        // Both labels get the same 11sp white centered style and are added time first, so the
        // clock leads in either orientation.
        for (TextView tv : new TextView[]{timeText, countText}) {
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tv.setGravity(Gravity.CENTER);
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setVertical(true);
        // Stays hidden until a caller passes true to setShow.
        setVisibility(GONE);
    }

    public void setShow(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    public void setVertical(boolean vertical) {
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
    }

    public void setCompleteCount(int count) {
        // Locale.CHINA fixes the number formatting whatever the device locale is.
        countText.setText(String.format(Locale.CHINA, "已完成%d次", count));
    }

    /**
     * 剩余看播秒数
     */
    public void setViewTime(long seconds) {
        // Negative input is clamped, so the clock shows 00:00 instead of a minus sign.
        long s = Math.max(seconds, 0);
        // Minutes are not capped at 59: 125 seconds gives 02:05, and 3725 gives 62:05.
        timeText.setText(String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60));
    }

    /**
     * 本次看播完成
     */
    public void showComplete() {
        timeText.setText("已完成");
    }

    /**
     * 今日任务已全部完成
     */
    public void showFinished() {
        timeText.setText("今日已完成");
    }
}
