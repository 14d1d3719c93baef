/*
 * A RecyclerView that claims a touch gesture from its parent once the finger has moved
 * horizontally more than the touch slop and at least as far as it moved vertically. Until then,
 * and again from each new down, up or cancel, the parent may intercept. A mostly vertical drag can
 * therefore still go to an enclosing scroller.
 */
package cc.zenbefen.dongjia.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 支持嵌套 RecyclerView 优先
 */
public class NestHorizontalRecyclerView extends RecyclerView {

    private int downX;
    private int downY;
    private int touchSlop;

    public NestHorizontalRecyclerView(Context context) {
        super(context);
    }

    public NestHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public NestHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int actionMasked = ev.getActionMasked();

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                downX = (int) ev.getX();
                setParentTouchEnable(false);
                break;

            case MotionEvent.ACTION_UP:
                setParentTouchEnable(false);
                break;

            case MotionEvent.ACTION_CANCEL:
                setParentTouchEnable(false);
                break;

            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) (ev.getX() - downX);
                int deltaY = (int) (ev.getY() - downY);

                if (Math.abs(deltaY) <= Math.abs(deltaX) && Math.abs(deltaX) > touchSlop) {
                    setParentTouchEnable(true);
                }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * The flag goes straight to requestDisallowInterceptTouchEvent. True stops the parent from
     * intercepting the rest of the gesture, and false allows it again.
     */
    public void setParentTouchEnable(boolean enable) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(enable);
        }
    }
}
