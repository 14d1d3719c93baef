/*
 * A ViewPager that moves forward one page every four seconds, driven by a main-looper Handler that
 * reposts itself after each step and wraps to the first page after the last. Auto-advance starts
 * when an adapter is set, or when the view is attached while it already has an adapter, and it
 * stops on detach. Touches pause it on press and restart it on release or cancel. During a gesture
 * the pager also asks the nearest RefreshLayout ancestor, found at attach time, not to intercept
 * touches, so swipes reach the pager.
 */
package cc.zenbefen.dongjia.live.homepage.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import cc.zenbefen.dongjia.widget.RefreshLayout;

public class LoopViewPager extends ViewPager {
    private static final int SCROLL_WHAT = 1;
    private static final int SCROLL_DELAY_MS = 4000;

    private RefreshLayout refreshLayout;

    /**
     * Each tick first removes any pending duplicate, so only one tick stays queued. With 3 pages
     * and current item 2, the next item is (2+1)%3 = 0. A missing or empty adapter skips the move
     * but still schedules the next tick.
     */
    private Handler loopHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SCROLL_WHAT:
                    removeMessages(SCROLL_WHAT);
                    PagerAdapter adapter = getAdapter();
                    int count = adapter == null ? 0 : adapter.getCount();
                    if (count > 0) {
                        setCurrentItem((getCurrentItem() + 1) % count);
                    }
                    sendEmptyMessageDelayed(SCROLL_WHAT, SCROLL_DELAY_MS);
                    break;
            }
        }
    };

    public LoopViewPager(Context context) {
        super(context);

        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ViewParent parent = this;
        // Walks up from the pager's parent and keeps the first RefreshLayout it meets. If there is
        // none, the field stays null and the touch handling skips it.
        while ((parent = parent.getParent()) != null) {
            if (parent instanceof RefreshLayout) {
                refreshLayout = (RefreshLayout) parent;
                break;
            }
        }

        if (getAdapter() != null) {
            startLoop();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Removing the pending tick stops the handler from paging a detached view. The
        // RefreshLayout reference is dropped and looked up again on the next attach.
        loopHandler.removeMessages(SCROLL_WHAT);
        refreshLayout = null;
    }

    private void init() {
        setPageMargin(0);
        ViewPagerHelper.setup(this);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);

        // adapter must be non-null.
        int count = adapter.getCount();

        // Starts at a multiple of count near Integer.MAX_VALUE >> 1, or at 0 when that is beyond
        // the count (count 5 gives 1073741820). A single page, or none, stays at 0.
        int position = count <= 1 ? 0 : (Integer.MAX_VALUE >> 1) - (Integer.MAX_VALUE >> 1) % count;
        setCurrentItem(position < count ? position : 0);
        startLoop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The pending tick is removed on press so the page does not move under the finger.
                // Release or cancel queues a fresh tick four seconds later, and the handler's own
                // removeMessages collapses any duplicates.
                loopHandler.removeMessages(SCROLL_WHAT);
                if (refreshLayout != null) {
                    // Keeps the refresh container from taking over the gesture while the finger is
                    // down; the flag is released again on up or cancel.
                    refreshLayout.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                loopHandler.sendEmptyMessageDelayed(SCROLL_WHAT, SCROLL_DELAY_MS);
                if (refreshLayout != null) {
                    refreshLayout.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    private void startLoop() {
        // Removing before posting means repeated calls, from setAdapter and from attach, leave
        // exactly one pending tick.
        loopHandler.removeMessages(SCROLL_WHAT);
        loopHandler.sendEmptyMessageDelayed(SCROLL_WHAT, SCROLL_DELAY_MS);
    }
}
