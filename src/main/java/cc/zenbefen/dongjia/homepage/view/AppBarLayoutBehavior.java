/*
 * Extends the Material app bar behavior so that a running fling of the app bar is stopped when a
 * new finger touches down or a nested scroll starts. It does this by reading the superclass's
 * private fling runnable and scroller through reflection. Once a non-touch (fling) pre-scroll has
 * been seen, the next touch intercept sets skipScroll, and nested pre-scroll and scroll events are
 * then ignored until onStopNestedScroll. onStopNestedScroll clears both flags and reports the last
 * offset to the stop listener.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior implements AppBarLayout.OnOffsetChangedListener{

    private static final String TAG =  "AppBarLayoutBehavior";
    /**
     * Set when a pre-scroll of type TYPE_NON_TOUCH arrives and cleared in onStopNestedScroll; the
     * next intercept reads it to decide skipScroll.
     */
    private boolean userScrolling;
    /**
     * When true, onNestedPreScroll and dispatchNestedScroll return without calling super, so the
     * app bar does not move.
     */
    private boolean skipScroll;

    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Last offset received through onOffsetChanged; it is the value handed to the stop listener.
     */
    private int currentOffset = 0;

    public interface OnStopListener{
        void onStop(int offset);
    }

    private OnStopListener stopListener;

    public void setOnStopListener(OnStopListener listener){
        stopListener = listener;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        currentOffset = i;
    }


    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return interceptTouch(parent,child,ev);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout view, View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
        dispatchNestedScroll(coordinatorLayout, view, target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, type);
    }

    /**
     * Same value as ViewCompat.TYPE_NON_TOUCH, the type used for nested scrolls driven by a fling
     * rather than a finger.
     */
    private static final int TYPE_NON_TOUCH = 1;

    public boolean interceptTouch(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        Log.d(TAG, "onInterceptTouchEvent:" + child.getTotalScrollRange());
        // Reset on every intercept so that a flag left from an earlier gesture does not carry over
        // unless a non-touch scroll is still marked.
        skipScroll = false;
        if (userScrolling) {
            skipScroll = true;
        }

        // Only a fresh touch-down stops the fling; moves and ups pass straight to super.
        if(ev.getActionMasked() == MotionEvent.ACTION_DOWN){
            stopFling(child);
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    /**
     * 查找flingRunnable字段：先在上两层父类中找mFlingRunnable，找不到再到上三层父类中找flingRunnable
     */
    private Field findFlingRunnableField() throws NoSuchFieldException {
        // getDeclaredField only sees fields declared in that exact class, and the levels are
        // counted from getClass(), so a subclass of this behavior would shift them. If neither
        // name is found, the exception reaches stopFling, which prints it and stops nothing.
        Field ret = null;
        try {
            ret = getClass().getSuperclass().getSuperclass().getDeclaredField("mFlingRunnable");
        } catch (NoSuchFieldException e) {
           ret = getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("flingRunnable");
        }

        return ret;
    }


    /**
     * Looks up the scroller with the same two-level then three-level search and the same two name
     * forms as findFlingRunnableField.
     */
    private Field findScrollerField() throws NoSuchFieldException {
        Field ret = null;
        try {
            ret = getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
        } catch (NoSuchFieldException e) {
            ret = getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("scroller");
        }
        return ret;
    }


    private void stopFling(AppBarLayout appBarLayout){
        // 通过反射取出flingRunnable和scroller，移除正在进行的fling并停止滚动

        try {
            // Both fields are resolved before either is used, so if the scroller lookup fails the
            // fling runnable is left untouched as well.
            Field flingRunnableField =findFlingRunnableField();
            Field scrollerField = findScrollerField();

            flingRunnableField.setAccessible(true);
            scrollerField.setAccessible(true);

            Runnable flingRunnable = (Runnable) flingRunnableField.get(this);
            OverScroller scroller = (OverScroller)scrollerField.get(this);
            if (flingRunnable != null) {
                Log.d(TAG, "存在flingRunnable");
                // Removing the runnable from the view's queue stops further fling steps, and
                // nulling the field makes the superclass see no fling in progress.
                appBarLayout.removeCallbacks(flingRunnable);
                flingRunnableField.set(this, null);
            }
            // abortAnimation stops the scroller immediately; it is skipped when the scroller is
            // absent or already finished.
            if (scroller != null && !scroller.isFinished()) {
                scroller.abortAnimation();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


    }


    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        Log.d(TAG, "onStartNestedScroll");
        // Stopping the fling here also covers a nested scroll that begins without passing through
        // interceptTouch.
        stopFling(child);
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy,
                                  int[] consumed, int type) {

        Log.d(TAG, "onNestedPreScroll:" + abl.getTotalScrollRange() + " ,dx:"
                + dx + " ,dy:" + dy + " ,type:" + type);

        // Only marks the flag here; skipping starts at the next interceptTouch, so the current
        // fling's pre-scrolls still reach super.
        if (type == TYPE_NON_TOUCH) {
            userScrolling = true;
        }
        if (skipScroll) {
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
    }

    public void dispatchNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed,
                                 int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

        Log.d(TAG, "onNestedScroll: target:" + target.getClass() + " ," + child.getTotalScrollRange() + " ,dxConsumed:" + dxConsumed
                + " ,dyConsumed:" + dyConsumed + " ,type:" + type);

        if (skipScroll) {
            return;
        }
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

    }


    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        Log.d(TAG, "onStopNestedScroll");
        // super runs first, so the flags are cleared and the offset is reported only after the
        // base behavior has finished its stop handling.
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        userScrolling = false;
        skipScroll = false;
        if(stopListener != null){
            stopListener.onStop(currentOffset);
        }
    }

}
