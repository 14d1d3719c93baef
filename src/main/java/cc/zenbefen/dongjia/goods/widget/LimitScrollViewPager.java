/*
 * A ViewPager whose paging can be switched off. While scrollable is false it neither intercepts
 * nor handles touches, so page swipes do nothing and child views still receive the events.
 */
package cc.zenbefen.dongjia.goods.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 限制图片左右滑动
 */

public class LimitScrollViewPager extends ViewPager {
    private boolean scrollable = true;

    public LimitScrollViewPager(Context context) {
        super(context);
    }

    public LimitScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect from the next touch event and leaves the current page unchanged.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the pager's own touch handling is printed and the event
        // reported as unhandled, rather than propagated.
        try {
            if (scrollable) {
                return super.onTouchEvent(ev);
            } else {
                return false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (scrollable) {
                return super.onInterceptTouchEvent(ev);
            } else {
                // Returning false leaves the events to child views instead of claiming the gesture
                // for paging.
                return false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

}
