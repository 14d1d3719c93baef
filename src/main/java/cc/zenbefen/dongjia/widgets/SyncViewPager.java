/*
 * A ViewPager that mirrors its touch input and page changes onto a second ViewPager set through
 * setSyncViewPager. Each touch event is copied for the paired pager, whose result is ignored,
 * while this pager's own handling decides the return value. Page changes are passed on only when
 * the index exists in the paired pager's adapter.
 */
package cc.zenbefen.dongjia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SyncViewPager extends ViewPager {
    private ViewPager syncPager;

    public SyncViewPager(Context context) {
        super(context);
    }

    public SyncViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (syncPager != null) {
                // A separate copy keeps the paired pager's handling from changing this event, and
                // recycle in finally returns it to the pool even if the call throws.
                MotionEvent copy = MotionEvent.obtain(event);
                try {
                    syncPager.onInterceptTouchEvent(copy);
                } finally {
                    copy.recycle();
                }
            }
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException during interception is printed and treated as not
            // intercepting.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (syncPager != null) {
            MotionEvent copy = MotionEvent.obtain(event);
            try {
                syncPager.onTouchEvent(copy);
            } finally {
                copy.recycle();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setSyncViewPager(ViewPager pager) {
        this.syncPager = pager;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // With a paired adapter of 3 pages, item 5 moves only this pager; this pager is always set
        // afterwards.
        if (syncPager != null && syncPager.getAdapter() != null && item >= 0 && item < syncPager.getAdapter().getCount()) {
            syncPager.setCurrentItem(item, smoothScroll);
        }
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        if (syncPager != null && syncPager.getAdapter() != null && item >= 0 && item < syncPager.getAdapter().getCount()) {
            syncPager.setCurrentItem(item);
        }
        super.setCurrentItem(item);
    }
}
