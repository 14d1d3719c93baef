/*
 * A DongJiaWebView that acts as a vertical nested-scrolling child. dispatchTouchEvent offers each
 * move delta to the nested parent first, lets the web view scroll, then reports how much it
 * scrolled and what is left. A drag past touch slop toward an edge the page can no longer scroll
 * past stops nested scrolling and fires NestedScrollListener. The NestedScrollingChild2 methods
 * delegate to a NestedScrollingChildHelper, and the overloads without a type use TYPE_TOUCH.
 */
package cc.zenbefen.dongjia.web.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * 支持嵌套滚动的 webview
 */
public class NestedWebView extends DongJiaWebView implements NestedScrollingChild2 {
    private static final String TAG = "NestedWebView";

    private NestedScrollingChildHelper nestedHelper;

    private int touchSlop;
    /**
     * View-relative y at ACTION_DOWN, used only to measure total drag distance against touchSlop.
     */
    private int downY;

    private NestedScrollListener scrollListener2;
    /**
     * Reused across move events so dispatching allocates no arrays.
     */
    private final int[] consumedOffset = new int[2];
    private final int[] windowOffset = new int[2];
    /**
     * The part of the current move not taken by the parent; reported as unconsumed after the view
     * scrolls, then reset to 0.
     */
    private int pendingScroll;
    /**
     * Screen-raw y of the previous event; raw coordinates do not shift when the parent moves this
     * view, so the per-move delta stays true.
     */
    private int lastRawY;

    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        // Defaults to the platform webViewStyle attribute.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setUpNested();
        // Created after super, so nothing in the superclass constructor may reach the nested
        // methods, which use this helper.
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        // Device-scaled distance a drag must exceed before the edge checks run.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setOnNestedScrollListener(NestedScrollListener listener) {
        scrollListener2 = listener;
    }

    private void setUpNested() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // With nesting off, touches bypass all nested handling.
        if (!isNestedScrollingEnabled()) {
            return super.dispatchTouchEvent(ev);
        }

        int action = ev.getActionMasked();
        int y = (int) ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downY = y;
                lastRawY = (int) ev.getRawY();
                // A nested scroll starts on every ACTION_DOWN; any action other than down and move
                // stops it.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                int rawY = (int) ev.getRawY();
                // Positive when the finger moves up. Example: lastRawY 500 and rawY 480 give dy
                // 20.
                int dy = lastRawY - rawY;
                lastRawY = rawY;
                if (dispatchNestedPreScroll(0, dy, consumedOffset, windowOffset)) {
                    // Example: if the parent takes 8 of dy 20, 12 is left for the web view.
                    dy -= consumedOffset[1];
                }
                pendingScroll = dy;
                // Compared with the down position, not the previous event, so once past the slop
                // the edge check repeats on every move and the callbacks can fire many times per
                // drag.
                int deltaY = y - downY;
                if (deltaY > touchSlop) { // 向下滑，看是否已到顶
                    // At the top (offset 0), a downward drag stops nesting so the parent is no
                    // longer offered the deltas.
                    if (!isScrolled()) {
                        stopNestedScroll(); // 此时自己处理
                        if (scrollListener2 != null) {
                            scrollListener2.onTopReached();
                        }
                    }
                } else if (deltaY < -touchSlop) { // 向上滑，看是否到底
                    if (!canScrollDown()) {
                        stopNestedScroll(); // 此时自己处理
                        if (scrollListener2 != null) {
                            scrollListener2.onBottomReached();
                        }
                    }
                }
            }
            break;
            default:
                stopNestedScroll();
                break;
        }

        // Sampled before super so the web view's own scroll from this event can be measured.
        int oldScrollY = getScrollY();
        boolean handled = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_MOVE && pendingScroll != 0) {
            int dyConsumed = getScrollY() - oldScrollY;
            // Example: pendingScroll 12 and the page moved 5 give dispatchNestedScroll(0, 5, 0,
            // 7), so the parent may take the remaining 7.
            dispatchNestedScroll(0, dyConsumed, 0, pendingScroll - dyConsumed, windowOffset);
            pendingScroll = 0;
        }
        return handled;
    }


    // =================== Nested support ================== //

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return nestedHelper.startNestedScroll(axes, type);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void stopNestedScroll(int type) {
        nestedHelper.stopNestedScroll(type);
    }

    @Override
    public void stopNestedScroll() {
        stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return nestedHelper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, false);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public int getNestedScrollAxes() {
        // Always vertical, matching the axis started on ACTION_DOWN.
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    /**
     * Fired from dispatchTouchEvent on each qualifying move while the page sits at that edge.
     */
    public interface NestedScrollListener {
        void onTopReached();

        void onBottomReached();
    }
}
