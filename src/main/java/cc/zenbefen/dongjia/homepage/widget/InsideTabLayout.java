/*
 * A tab layout that, at the start of each gesture, asks its parents not to intercept, so
 * horizontal tab scrolling is not taken over by an enclosing scroll container.
 */
package cc.zenbefen.dongjia.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

public class InsideTabLayout extends TabLayout {

    public InsideTabLayout(Context context) {
        super(context);
    }

    public InsideTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsideTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Requested on DOWN only; the flag lasts until the framework resets it at the next DOWN.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(e);
    }
}
