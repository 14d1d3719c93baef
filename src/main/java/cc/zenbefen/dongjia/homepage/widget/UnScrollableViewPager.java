/*
 * ViewPager whose swipe paging can be turned off while setCurrentItem still changes pages from
 * code. When paging is disabled, both touch handlers return false without calling the ViewPager
 * handlers. The one-argument setCurrentItem always jumps without animation.
 */
package cc.zenbefen.dongjia.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class UnScrollableViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public UnScrollableViewPager(Context context) {
        super(context);
    }

    public UnScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return this.pagingEnabled && super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from ViewPager touch handling is printed and swallowed,
            // and the enabled flag becomes the result.
            e.printStackTrace();
            return this.pagingEnabled;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return this.pagingEnabled && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return this.pagingEnabled;
        }

    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
