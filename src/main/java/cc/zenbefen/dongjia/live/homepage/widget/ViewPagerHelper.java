/*
 * Replaces a ViewPager's private mScroller field, through reflection, with a Scroller that drops
 * the requested duration and scrolls for 800 ms instead. If the field cannot be found or set, the
 * stack trace is printed and the pager keeps its own scroller.
 */
package cc.zenbefen.dongjia.live.homepage.widget;

import android.content.Context;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Gives a banner pager a slower page change, so an automatic advance glides instead of jumping.
 */
public class ViewPagerHelper {
    private static final int SCROLL_DURATION_MS = 800;

    public static void setup(ViewPager viewPager) {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(viewPager, new SlowScroller(viewPager.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class SlowScroller extends Scroller {
        SlowScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Whatever duration the pager asks for, 0 included, is replaced.
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION_MS);
        }
    }
}
