/*
 * Turns vertical drags into the horizontal drags the stock ViewPager handles. Every event is
 * remapped by swapAxes before it reaches the pager. For interception the event is mapped back
 * afterwards so children see their real coordinates. enableSlowScroll can swap in, by reflection,
 * a scroller that stretches every page scroll to a fixed duration.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class CompactVerticalViewPager extends ViewPager {

    public CompactVerticalViewPager(Context context) {
        this(context, null);
    }

    public CompactVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Swaps the X and Y coordinates of your touch event.
     */
    private MotionEvent swapAxes(MotionEvent ev) {
        final float width = getWidth();
        final float height = getHeight();

        // The coordinates are scaled as well as swapped so the point stays in bounds: in a 400×800
        // view, a touch at (100, 600) becomes (300, 200).
        final float swappedX = (ev.getY() / height) * width;
        final float swappedY = (ev.getX() / width) * height;

        ev.setLocation(swappedX, swappedY);

        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        try {
            intercepted = super.onInterceptTouchEvent(swapAxes(ev));
            // Applying the mapping twice returns the original point; for example, (300, 200) maps
            // back to (100, 600).
            swapAxes(ev); // return touch coordinates to original reference frame for any child views
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // On an IllegalArgumentException the event is logged and reported as unhandled.
        try {
            return super.onTouchEvent(swapAxes(ev));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void enableSlowScroll() {
        replaceScroller();
    }

    private void replaceScroller() {
        try {
            // Replaces ViewPager's private mScroller field; if the field cannot be found or set,
            // the exception is logged and the default scroller stays.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new SlowScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class SlowScroller extends Scroller {
        SlowScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Every scroll takes 1200 ms whatever duration is requested; the four-argument form is
            // forced to 1200 ms as well.
            super.startScroll(startX, startY, dx, dy, 1200);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, 1200);
        }
    }

}
