/*
 * Customizes the app bar's coordinator behavior so that any fling of the AppBarLayout is halted
 * when a finger goes down or a new nested scroll starts, and so that nested scroll deltas are
 * ignored for a gesture that began while a non-touch scroll was flagged. The flags move in a fixed
 * order: onNestedPreScroll sets nonTouchScrolling, onInterceptTouchEvent turns it into
 * blockNestedScroll, the two nested scroll callbacks skip the superclass while blocked, and
 * onStopNestedScroll clears both and reports currentOffset to the OffsetListener. stopFling uses
 * reflection to reach the fling runnable and OverScroller held as private fields of a superclass.
 */
package cc.zenbefen.dongjia.uitoy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior implements AppBarLayout.OnOffsetChangedListener {

    private static final String TAG = "AppBarLayoutBehavior";

    /**
     * Matches the nested-scroll type value the support library uses for non-touch (fling) scrolls;
     * touch scrolls arrive with type 0.
     */
    private static final int NON_TOUCH_TYPE = 1;    // 非触摸滑动类型

    private OffsetListener listener;

    /**
     * Set by onNestedPreScroll when a non-touch pass arrives, and cleared only in
     * onStopNestedScroll.
     */
    private boolean nonTouchScrolling;              // 标记本次Scroll事件是否非触摸事件发起

    /**
     * Derived from nonTouchScrolling on each intercepted touch event; while true, the pre-scroll
     * and scroll callbacks skip the superclass, so the app bar does not move.
     */
    private boolean blockNestedScroll;              // 标记是否需要拦截掉本次Scroll事件

    /**
     * Written only by onOffsetChanged, so it holds the offset last delivered there, or 0 before
     * any delivery; onStopNestedScroll reports it.
     */
    private int currentOffset = 0;                  // 保存当前AppBarLayout偏移值

    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffsetListener(OffsetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        currentOffset = offset;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Reset first so that a block from an earlier gesture lasts only while a non-touch scroll
        // is still flagged.
        blockNestedScroll = false;

        // 前一个Scroll事件是非触摸滑动，发现这种情况之后拦截新的事件
        if (nonTouchScrolling)
            blockNestedScroll = true;

        // A new finger-down halts any fling of the app bar before the superclass decides whether
        // to intercept.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
            stopFling(child);

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    /**
     * 获取mFlingRunnable的成员
     */
    private Field getFlingRunnableField() throws NoSuchFieldException {
        // getClass() is the runtime class, so the ancestors searched here shift if this behavior
        // is subclassed; the other field name, three classes up, is tried if the first is absent.
        try {
            return getClass().getSuperclass().getSuperclass().getDeclaredField("mFlingRunnable");
        } catch (NoSuchFieldException e) {
            return getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("flingRunnable");
        }
    }

    /**
     * 获取mScroller的成员
     */
    private Field getScrollerField() throws NoSuchFieldException {
        // Same two-name lookup as getFlingRunnableField, this time for the superclass's
        // OverScroller.
        try {
            return getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
        } catch (NoSuchFieldException e) {
            return getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("scroller");
        }
    }

    /**
     * 中断快速滑动动画
     */
    private void stopFling(AppBarLayout child) {
        try {
            Field flingRunnableField = getFlingRunnableField();
            Field scrollerField = getScrollerField();
            flingRunnableField.setAccessible(true);
            scrollerField.setAccessible(true);
            // Both values are read from this instance; a null runnable means no fling is queued.
            Runnable flingRunnable = (Runnable) flingRunnableField.get(this);
            OverScroller scroller = (OverScroller) scrollerField.get(this);
            if (flingRunnable != null) {
                Log.d(TAG, "存在flingRunnable");
                // Removing the posted runnable from the AppBarLayout stops further fling steps
                // from running, and the field is then cleared on this instance.
                child.removeCallbacks(flingRunnable);
                flingRunnableField.set(this, null);
            }
            // abortAnimation jumps the scroller to its final position and marks it finished.
            if (scroller != null && !scroller.isFinished())
                scroller.abortAnimation();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Starting a nested scroll halts a running fling, the same way a finger-down does in
        // onInterceptTouchEvent.
        stopFling(child);
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // Only the pre-scroll pass records the non-touch type; onNestedScroll does not look at it.
        if (type == NON_TOUCH_TYPE)
            nonTouchScrolling = true;

        if (!blockNestedScroll)
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (!blockNestedScroll)
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        // Both flags are cleared after the superclass's stop handling, which re-enables forwarding
        // for the next nested scroll.
        nonTouchScrolling = false;
        blockNestedScroll = false;

        // The listener gets the offset once per stopped nested scroll, not on every frame.
        if (listener != null)
            listener.onOffsetChanged(currentOffset);
    }

    public interface OffsetListener {

        void onOffsetChanged(int offset);

    }

}
