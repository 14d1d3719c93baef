/*
 * Makes a ViewPager into a self-advancing banner. A main-looper Handler moves one page forward
 * every AUTO_SCROLL_DELAY ms and wraps to page 0 after the last. setAdapter picks the start page
 * and starts the timer, detaching stops it, and touches pause it while keeping an enclosing
 * RefreshLayout from intercepting. An optional width-to-height ratio read from XML attributes
 * fixes the measured height.
 */
package cc.zenbefen.dongjia.common.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.RefreshLayout;

public class LoopViewPager extends ViewPager {

    private static final int AUTO_SCROLL_MESSAGE = 1;
    /**
     * Milliseconds between automatic page changes, and also the pause after a touch ends.
     */
    private static final int AUTO_SCROLL_DELAY = 4000;
    private RefreshLayout refreshLayout;
    private float ratio = 0;
    private int ratioWidth;
    private int ratioHeight;

    public LoopViewPager(Context context) {
        super(context);
        initAttributes(null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            ViewGroup parent = this;
            while ((parent = ((ViewGroup) parent.getParent())) != null) {
                if (parent instanceof RefreshLayout) {
                    refreshLayout = ((RefreshLayout) parent);
                    break;
                }
            }
        } catch (ClassCastException ex) {
            // the parent chain reached a non-ViewGroup without finding a RefreshLayout
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        refreshLayout = null;
        stopAutoScroll();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // A null or empty adapter stops the timer instead of starting it.
        if (adapter != null && adapter.getCount() > 0) {
            int count = adapter.getCount();
            // Starts near the middle of the int range, rounded down to a multiple of count, so
            // real item 0 shows with room both ways. If that position is beyond the adapter's
            // count (e.g. count 5 gives 1073741820), it starts at position 0 instead.
            int defaultPosition = count == 1 ? 0 : Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % count;
            setCurrentItem(defaultPosition < count ? defaultPosition : 0);
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                stopAutoScroll();
                if (refreshLayout != null) {
                    refreshLayout.requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Posts directly without clearing first; ACTION_DOWN has already removed the
                // pending message. The handler also skips empty adapters on its own.
                autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_MESSAGE, AUTO_SCROLL_DELAY);
                if (refreshLayout != null) {
                    refreshLayout.requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void startAutoScroll() {
        stopAutoScroll();
        autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_MESSAGE, AUTO_SCROLL_DELAY);
    }

    private void stopAutoScroll() {
        // Removes only AUTO_SCROLL_MESSAGE, leaving any other handler work in place.
        autoScrollHandler.removeMessages(AUTO_SCROLL_MESSAGE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces an exact height of width × ratio, for example 0.5 on a width of 720 gives 360.
        if (ratio != 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (getDefaultSize(getSuggestedMinimumWidth(),
                    widthMeasureSpec) * ratio), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void initAttributes(AttributeSet attrs) {
        // Pages sit edge to edge before any attributes are read.
        setPageMargin(0);
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.LoopViewPager);
            if (attributes != null) {
                try {
                    int count = attributes.getIndexCount();
                    for (int i = 0; i < count; i++) {
                        int attr = attributes.getIndex(i);
                        // The value at styleable index 0 becomes ratioWidth and the one at index 1
                        // becomes ratioHeight; the ratio is set only when both are non-zero.
                        if (attr == 0) {
                            ratioWidth = attributes.getInt(attr, 0);
                        }
                        if (attr == 1) {
                            ratioHeight = attributes.getInt(attr, 0);
                        }
                    }
                } finally {
                    if (attributes != null) {
                        attributes.recycle();
                    }
                }

            }
        }
        if (ratioWidth != 0 && ratioHeight != 0) {
            ratio = (float) ratioHeight / ratioWidth;
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    private Handler autoScrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each tick clears duplicates, moves one page forward modulo the count (with 5 pages,
            // page 4 goes to 0), and reposts itself. With no pages it only reposts, so the timer
            // keeps ticking until stopAutoScroll.
            switch (msg.what) {
                case AUTO_SCROLL_MESSAGE: {
                    this.removeMessages(AUTO_SCROLL_MESSAGE);
                    PagerAdapter adapter = getAdapter();
                    int count = adapter == null ? 0 : adapter.getCount();
                    if (count > 0) {
                        setCurrentItem((getCurrentItem() + 1) % count);
                    }
                    this.sendEmptyMessageDelayed(AUTO_SCROLL_MESSAGE, AUTO_SCROLL_DELAY);
                    break;
                }
            }
        }
    };

}
