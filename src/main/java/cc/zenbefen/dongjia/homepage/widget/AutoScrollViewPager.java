/*
 * Wraps a ViewPager with a row of indicator dots and a timer that advances the pager one page at a
 * time. With a looping adapter, items 0 and getCount()-1 act as edge pages: selecting one maps
 * currentPosition to the matching inner page, and once scrolling goes idle the pager jumps there
 * without animation. The timer is a delayed Runnable on the handler. It starts on attach, on
 * setAutoPlay and after every idle scroll, and it is cancelled on detach and when the user starts
 * dragging. The dots use the enabled state to mark the current page.
 */
package cc.zenbefen.dongjia.homepage.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

public class AutoScrollViewPager<T extends LoopPagerAdapter> extends FrameLayout {
    private            Context             context;
    private            ViewPager           viewPager;
    private            LoopPagerAdapter    adapter;
    private            LinearLayout        indicatorLayout;
    /**
     * currentIndicator is the index of the enabled dot. currentPosition is the pager item; it
     * starts at 1 because, with looping, the first real page sits after the leading edge page.
     */
    private            int                 currentIndicator = 0, currentPosition = 1;
    private            long                autoScrollTime   = 5000L;
    private            boolean             autoPlay         = true;
    /**
     * Any message delivered here restarts the auto-scroll countdown.
     */
    private final      Handler             handler          = new Handler() {
        public void handleMessage(Message msg) {
            startAutoScroll();
        }
    };
    private final      Runnable            scrollRunnable   = new Runnable() {
        @Override
        public void run() {
            // Moves to the next item with animation. The onPageSelected and idle callbacks that
            // follow correct the position and schedule the next tick, so the chain keeps itself
            // going.
            viewPager.setCurrentItem(++currentPosition);
        }
    };
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Example with getCount() 5: selecting item 4 gives currentPosition 1, selecting 0
            // gives 3, and item 2 stays 2. The dot index is then currentPosition - 1, so 0, 2 and
            // 1.
            if (adapter.isLooping()) {
                if (i == 0) {
                    currentPosition = adapter.getCount() - 2;
                } else if (i == adapter.getCount() - 1) {
                    currentPosition = 1;
                } else {
                    currentPosition = i;
                }

                View current = indicatorLayout.getChildAt(currentIndicator);
                if (current != null) {
                    current.setEnabled(false);
                }

                current = indicatorLayout.getChildAt(currentPosition - 1);
                if (current != null) {
                    current.setEnabled(true);
                }

                currentIndicator = currentPosition - 1;
            } else {
                View current = indicatorLayout.getChildAt(currentIndicator);
                if (current != null) {
                    current.setEnabled(false);
                }

                currentPosition = i;
                currentIndicator = currentPosition;
                current = indicatorLayout.getChildAt(currentPosition);
                if (current != null) {
                    current.setEnabled(true);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            if (i == ViewPager.SCROLL_STATE_IDLE) {
                // Snaps without animation to the position chosen in onPageSelected, which turns a
                // landing on an edge page into the matching inner page. Stopping before starting
                // keeps only one pending tick.
                viewPager.setCurrentItem(currentPosition, false);
                stopAutoScroll();
                startAutoScroll();
            } else if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                // Dragging cancels the timer; it restarts when the pager settles.
                stopAutoScroll();
            }
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        context = getContext();

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        setClipChildren(false);

        viewPager = new ViewPager(context);
        FrameLayout.LayoutParams viewparam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(viewparam);
        addView(viewPager);

        indicatorLayout = new LinearLayout(context);
        viewparam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewparam.gravity = Gravity.BOTTOM;
        indicatorLayout.setGravity(Gravity.CENTER);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicatorLayout, viewparam);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    /**
     * Read each time the timer is scheduled, so a new value applies from the next tick.
     */
    public void setTime(long time) {
        autoScrollTime = time;
    }

    /**
     * Does nothing until an adapter has been set. It can run again to rebuild the position,
     * listener and dots after the data changes.
     */
    private void resetPager() {
        if (adapter == null)
            return;
        // With more than one page the pager starts at item 1, the first page after the leading
        // edge page; a single page stays at 0.
        if (adapter.getCount() > 1) {
            currentPosition = 1;
            currentIndicator = 0;
        } else {
            currentPosition = 0;
            currentIndicator = 0;
        }
        viewPager.setCurrentItem(currentPosition);

        viewPager.setOffscreenPageLimit(1);
        // Removing before adding keeps the listener registered once, however often this runs.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);

        buildIndicators();

        // All dots are built disabled, so the first one is enabled to match the starting page.
        View current = indicatorLayout.getChildAt(0);
        if (current != null) {
            current.setEnabled(true);
        }
    }

    /**
     * Replaces any pending tick with one due after autoScrollTime; when autoPlay is off it only
     * cancels.
     */
    public void startAutoScroll() {
        if (autoPlay) {
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, autoScrollTime);
        } else {
            handler.removeCallbacks(scrollRunnable);
        }
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollRunnable);
    }

    private void buildIndicators() {
        indicatorLayout.removeAllViews();

        // Dots follow getRealCount rather than getCount, and one page or none gets no dots at all.
        int count = adapter.getRealCount();
        if (count <= 1)
            return;

        for (int i = 0; i < count; i++) {
            View view = new View(context);
            view.setBackgroundResource(R.drawable.homepage_bg_dot);
            view.setEnabled(false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(8.0F), DensityUtils.dp2px(2.0F));
            // Only dots after the first get a left gap, so the row stays centred.
            if (i != 0) {
                params.leftMargin = DensityUtils.dp2px(2.0F);
            }
            params.bottomMargin = DensityUtils.dp2px(5.0F);

            view.setLayoutParams(params);
            indicatorLayout.addView(view);
        }
    }

    public void setAdapter(T pagerAdapter) {
        this.adapter = pagerAdapter;
        viewPager.setAdapter(pagerAdapter);

        resetPager();
    }

    public void refresh() {
        resetPager();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Applies the choice at once by scheduling or cancelling the next tick.
        startAutoScroll();
    }
}
