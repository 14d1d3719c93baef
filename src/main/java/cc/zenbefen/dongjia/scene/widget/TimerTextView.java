/*
 * Subclass of the shared TimerTextView whose one added method chooses between a running timer and
 * plain text. When running, setTimer passes startTime and true to setTiming. Otherwise it shows
 * the label through setNormalText and ignores startTime.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * 场景模块布局里使用的计时文本，行为同 cc.zenbefen.dongjia.widget.TimerTextView
 */
public class TimerTextView extends cc.zenbefen.dongjia.widget.TimerTextView {

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * running 时从 startTime 起计时（显示已过时长）；否则只显示 label
     */
    public void setTimer(String label, long startTime, boolean running) {
        if (running) {
            setTiming(startTime, true);
        } else {
            setNormalText(label);
        }
    }
}
