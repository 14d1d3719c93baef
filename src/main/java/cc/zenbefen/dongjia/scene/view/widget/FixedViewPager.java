/*
 * ViewPager that decides on each ACTION_DOWN whether the gesture may page, from the touch's y
 * against topY and rangeY. It keeps that decision for the rest of the gesture in both the
 * intercept and the touch path. Outside the band, the events are left to child views.
 */
package cc.zenbefen.dongjia.scene.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 只在 topY 到 rangeY 之间按下时才能左右翻页的 ViewPager，其余区域的手势留给页面内容。
 * rangeY 为 0 时不能翻页。
 */
public class FixedViewPager extends ViewPager {

    private int topY;
    private int rangeY;
    /**
     * Decided on ACTION_DOWN and held until the next one; false before the first touch.
     */
    private boolean pagingAllowed;

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopY(int topY) {
        this.topY = topY;
    }

    public void setRangeY(int rangeY) {
        this.rangeY = rangeY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float y = ev.getY();
            // rangeY is compared as an absolute bottom y, not as a height above topY. With topY
            // 100 and rangeY 400, a press at y 250 may page and one at 450 may not.
            pagingAllowed = y >= topY && y <= rangeY;
        }
        // Short-circuits, so ViewPager's own intercept logic does not run for a gesture that may
        // not page.
        return pagingAllowed && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float y = ev.getY();
            pagingAllowed = y >= topY && y <= rangeY;
        }
        // Returning false on a disallowed down tells the parent this view does not want the
        // gesture.
        return pagingAllowed && super.onTouchEvent(ev);
    }
}
