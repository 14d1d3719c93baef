/*
 * A NestedScrollView that adds up the absolute x and y travel since DOWN to choose who gets a
 * move. A move whose horizontal total exceeds its vertical total is not intercepted, leaving it to
 * the children. Any other move is intercepted or not according to setNeedScroll, instead of
 * NestedScrollView's own decision.
 */
package cc.zenbefen.dongjia.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class JudgeNestedScrollView extends NestedScrollView {
    private boolean needScroll = true;

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float lastX;
    private float lastY;

    /**
     * Both totals reset at every DOWN, so each gesture is judged on its own.
     */
    private float totalDy;
    private float totalDx;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDy = 0;
                totalDx = 0;

                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                float dx = x - lastX;
                float dy = y - lastY;

                dx = Math.abs(dx);
                dy = Math.abs(dy);

                totalDx += dx;
                totalDy += dy;

                lastX = x;
                lastY = y;

                // Example: steps of (6, 2) and then (1, 4) give totals of 7 and 6, so the move
                // still goes to the children.
                if (totalDx > totalDy)
                    return false;

                // When true, even a tiny, mostly vertical move is intercepted, with no slop check.
                return needScroll;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }
}
