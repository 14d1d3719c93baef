/*
 * Scrolls itself, not its children, between 0 and the header height maxY; curY mirrors that
 * clamped position. Touches pass to the children until a vertical drag beyond the touch slop is
 * intercepted, and onTouchEvent then moves the layout by the finger's travel. The host sets the
 * current tab's container on the helper, which decides whether a downward drag may bring the
 * header back. Every position goes through scrollTo, which clamps it and reports it to the
 * listener.
 */
package cc.zenbefen.dongjia.widget.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a header that scrolls away before the tab content below it
 * scrolls. The header comes back only when the current tab's list is at its top.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    /**
     * With no container set, the helper's isTop returns true.
     */
    private final ScrollableHelper mHelper = new ScrollableHelper();
    private OnScrollListener onScrollListener;
    /**
     * Set only in onFinishInflate, so a layout built in code has no header; maxY then stays 0 and
     * it never scrolls.
     */
    private View mHeadView;
    private int maxY;
    private int curY;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private final int mTouchSlop;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setOnScrollLisenter(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Also true while maxY and curY are both 0.
     */
    public boolean isSticked() {
        return curY == maxY;
    }

    public int getMaxY() {
        return maxY;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mHeadView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A clickable header takes the DOWN event, so later events of a drag that starts on the
        // header still pass through onInterceptTouchEvent.
        if (mHeadView != null && !mHeadView.isClickable()) {
            mHeadView.setClickable(true);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeadView != null) {
            // The first pass only learns the header height; with a 1000 px height and a 300 px
            // header the layout is measured 1300 px high and scrolls from 0 to 300.
            maxY = mHeadView.getMeasuredHeight();
            // The content below the header gets the whole height, so it fills the screen once the
            // header is scrolled away.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both are reset on each DOWN, so no drag state carries over from an earlier
                // gesture.
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so the slop applies to the whole gesture; a
                // positive dy means the finger moved down.
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop) {
                    // Up: take the drag while the header can still go. Down: only when the list is
                    // already at its top.
                    if ((dy < 0 && curY < maxY) || (dy > 0 && curY > 0 && mHelper.isTop())) {
                        mDragging = true;
                        // Restarting from here means the slop distance is not scrolled, so the
                        // header does not jump.
                        mLastY = ev.getY();
                        // Returning true takes the rest of the gesture from the child, which
                        // receives ACTION_CANCEL.
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // A finger moving up 20 px gives delta 20, scrolling the header up by 20.
                    int delta = (int) (mLastY - ev.getY());
                    mLastY = ev.getY();
                    // The clamp in scrollTo stops the header at 0 or maxY; later moves of the same
                    // gesture still come here and do not reach the list.
                    scrollBy(0, delta);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        // While dragging, every event is consumed.
        return mDragging || super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        // With maxY 300, a target of 350 becomes 300 and -20 becomes 0.
        if (y >= maxY) {
            y = maxY;
        } else if (y <= 0) {
            y = 0;
        }
        curY = y;
        // Called on every scroll, even when the clamped position has not changed.
        if (onScrollListener != null) {
            onScrollListener.onScroll(y, maxY);
        }
        super.scrollTo(x, y);
    }

    @Override
    public void scrollBy(int x, int y) {
        // The x given is dropped; only vertical scrolling is done.
        scrollTo(0, getScrollY() + y);
    }
}
