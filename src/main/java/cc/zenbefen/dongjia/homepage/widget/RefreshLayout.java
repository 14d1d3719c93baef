/*
 * Decides once per gesture whether a drag is mostly horizontal or vertical, and routes touch
 * events to match. The initial press takes the normal RefreshFrameLayout dispatch path. Moves go
 * to superDispatchTouchEvent while the direction is undecided or horizontal. A vertical drag past
 * the paging touch slop goes back to the normal path. Down, up and cancel reset the decision.
 */
package cc.zenbefen.dongjia.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

public class RefreshLayout extends RefreshFrameLayout {

    private float downY;
    private float downX;
    private boolean intercepting;
    private boolean directionDecided;

    private int touchSlop;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledPagingTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                intercepting = false;
                directionDecided = false;
                break;
            case MotionEvent.ACTION_UP:
                intercepting = false;
                directionDecided = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with a slop of 16: dx 20 and dy 5 lock horizontal; dx 20 and dy 30 lock
                // vertical; dx 10 and dy 10 stay undecided.
                if (!directionDecided) {
                    intercepting = true;
                    float moveY = ev.getY();
                    float moveX = ev.getX();
                    float diffX = Math.abs(moveX - downX);
                    float diffY = Math.abs(moveY - downY);
                    // Equal distances, including no movement at all, leave the decision to a later
                    // move.
                    if (diffX == diffY) {
                        break;
                    }
                    if (diffX > touchSlop && diffX > diffY) {
                        intercepting = true;
                        directionDecided = true;
                        break;
                    }
                    if (diffY > touchSlop) {
                        intercepting = false;
                        directionDecided = true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                intercepting = false;
                directionDecided = false;
                break;

        }
        if (intercepting) {
            return superDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

}
