/*
 * Finds the nearest RefreshLayout ancestor each time the pager is attached to a window. For each
 * gesture it asks that ancestor not to intercept touches, setting the request on ACTION_DOWN and
 * lifting it on ACTION_UP or ACTION_CANCEL. When there is no such ancestor, the pager behaves as a
 * plain ViewPager.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * <pre>
 * 解决ViewPager嵌套RefreshLayout中，ViewPager的touch事件被RefreshLayout消费的问题。
 *
 * 用强制requestDisallowInterceptTouchEvent的方式
 * </pre>
 */
public class ViewPagerEx extends ViewPager {

    private RefreshLayout parentRefresh;

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View view = this;
        try {
            // Walks up the parents until a RefreshLayout is found; reaching a null parent returns
            // with the field left null, and a parent that is not a ViewGroup ends the search
            // through the caught ClassCastException.
            do {
                view = (ViewGroup) view.getParent();
                if (view == null) {
                    return;
                }
            } while (!(view instanceof RefreshLayout));
            parentRefresh = (RefreshLayout) view;
        } catch (ClassCastException ignore) {}
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared so a detached pager no longer holds or signals its old ancestor.
        parentRefresh = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // By the time this runs the parent has already made its intercept decision for
                // DOWN, so the request applies to the later events of the gesture.
                disallowParentIntercept();
                break;
            case MotionEvent.ACTION_UP:
                allowParentIntercept();
                break;
            // Moves keep whatever request was set on DOWN.
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                allowParentIntercept();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void allowParentIntercept() {
        if (parentRefresh != null) {
            parentRefresh.requestDisallowInterceptTouchEvent(false);
        }
    }

    private void disallowParentIntercept() {
        if (parentRefresh != null) {
            parentRefresh.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void setCurrentItem(int i, boolean smooth) {
        super.setCurrentItem(i, smooth);
    }

    @Override
    public void setCurrentItem(int i) {
        super.setCurrentItem(i);
    }
}
