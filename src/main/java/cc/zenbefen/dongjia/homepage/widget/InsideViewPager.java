/*
 * A ViewPager whose paging can be turned off and which decides, move by move, whether its parent
 * may take the gesture. When disabled, both touch handlers return false without calling ViewPager.
 * An IllegalArgumentException thrown by ViewPager is caught, and the event is reported as
 * unhandled. dispatchTouchEvent blocks parent interception on DOWN and on mostly horizontal moves,
 * and allows it on mostly vertical ones.
 */
package cc.zenbefen.dongjia.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class InsideViewPager extends ViewPager {

    /**
     * Only disableSwipe changes this; nothing here sets it back to true.
     */
    private boolean swipeEnabled = true;

    public InsideViewPager(Context c) {
        super(c);
    }

    public InsideViewPager(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    /**
     * disable swipe actions
     */
    public void disableSwipe() {
        swipeEnabled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // The flag is checked first, so ViewPager never sees the event while paging is
            // disabled.
            if (swipeEnabled && super.onTouchEvent(event)) {
                return true;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (swipeEnabled && super.onInterceptTouchEvent(event)) {
                return true;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    // 滑动方向
    int lastX = -1;
    /**
     * Raw coordinates of the previous event; -1 until the first DOWN.
     */
    int lastY = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:

                int deltaX = 0;
                int deltaY = 0;

                deltaX = Math.abs(x - lastX) + deltaX;
                deltaY = Math.abs(y - lastY) + deltaY;

                // The step is compared with the previous event only. For dx 10 and dy 15, 20 >=
                // 15, so the parent is blocked; for dx 5 and dy 15, 10 < 15, so the parent may
                // intercept and scroll vertically.
                if (deltaX * 2 >= deltaY)
                    getParent().requestDisallowInterceptTouchEvent(true);
                else
                    getParent().requestDisallowInterceptTouchEvent(false);

                lastX = x;
                lastY = y;

                break;
        }
        return super.dispatchTouchEvent(ev);
    }

}
