/*
 * Filters a view's clicks so a click is dropped if it comes within a fixed interval of the click
 * before it. The attach methods install the instance as the view's click listener at once, and the
 * real handler is supplied later through setClickListener.
 */
package cc.zenbefen.dongjia.widgets;

import android.view.View;

import java.util.concurrent.TimeUnit;

/*
 * 通用防抖动点击事件
 */
public class DebouncedClickListener implements View.OnClickListener {

    /**
     * Despite the name, this is in timeUnit units and is converted to milliseconds on each click.
     */
    private final long intervalMillis;
    private final TimeUnit timeUnit;

    /**
     * It starts at 0, so the first click is always far past the interval and gets through.
     */
    private long lastClickTime;
    private View.OnClickListener clickListener;

    private DebouncedClickListener(View view, long intervalMillis, TimeUnit timeUnit) {
        this.intervalMillis = intervalMillis;
        this.timeUnit = timeUnit;
        view.setOnClickListener(this);
    }

    public static DebouncedClickListener attach(View view) {
        return new DebouncedClickListener(view, 1, TimeUnit.SECONDS);
    }

    public static DebouncedClickListener attach(View view, long interval, TimeUnit timeUnit) {
        return new DebouncedClickListener(view, interval, timeUnit);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        long curTime = System.currentTimeMillis();
        final long theLastClickTime = lastClickTime;
        long interval = curTime - theLastClickTime;
        final long intervalMillis = timeUnit.toMillis(this.intervalMillis);
        // This is updated for dropped clicks too. With a 1-second interval, taps at 0, 0.8 and 1.6
        // s let through only the first.
        lastClickTime = curTime;
        // The test is strict, so a click exactly one interval later is dropped.
        if (interval > intervalMillis) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }
}
