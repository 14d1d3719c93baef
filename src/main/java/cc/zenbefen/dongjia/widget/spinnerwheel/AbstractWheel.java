/*
 * Holds only one child, the current item: each index change removes it and asks the adapter for a
 * new view without passing an old one to reuse. A drag is counted in whole item heights, using the
 * wheel's own height as the item height, and the part of the drag below one step is kept for the
 * next move.
 */
package cc.zenbefen.dongjia.widget.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cc.zenbefen.dongjia.widget.spinnerwheel.adapters.WheelViewAdapter;

/**
 * Wheel that shows the current item of its adapter; the current index starts at 0. Dragging up by
 * one item's height moves to the next item, dragging down to the previous one.
 */
public class AbstractWheel extends FrameLayout {

    private WheelViewAdapter mViewAdapter;
    private int mCurrentItemIdx;
    private float mLastTouchY;

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        // A null adapter counts as zero items; index 7 with 5 items becomes 4, and with no items
        // it becomes 0.
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (mCurrentItemIdx >= count) {
            mCurrentItemIdx = Math.max(0, count - 1);
        }
        showCurrentItem();
    }

    public int getCurrentItem() {
        return mCurrentItemIdx;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            // With no items, touches get FrameLayout's default handling.
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchY = event.getY();
                // Taking DOWN is what makes the MOVE events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // At least 1, so a wheel that is not laid out yet does not divide by zero.
                int itemHeight = Math.max(1, getHeight());
                // The cast cuts toward zero: with height 100, moving up 250 px gives 2, moving
                // down 250 px gives -2, and 99 px gives 0.
                int steps = (int) ((mLastTouchY - event.getY()) / itemHeight);
                if (steps != 0) {
                    // Only whole steps are used up: from 500 to 250 with height 100, mLastTouchY
                    // becomes 300 and the 50 px left count toward the next step.
                    mLastTouchY -= steps * itemHeight;
                    // A drag past either end stops at the first or last item, but the touch point
                    // still moves on.
                    int index = Math.max(0, Math.min(mViewAdapter.getItemsCount() - 1, mCurrentItemIdx + steps));
                    if (index != mCurrentItemIdx) {
                        mCurrentItemIdx = index;
                        showCurrentItem();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void showCurrentItem() {
        removeAllViews();
        if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return;
        }
        View item = mViewAdapter.getItem(mCurrentItemIdx, null, this);
        // If the adapter returns null, the wheel stays empty.
        if (item != null) {
            addView(item);
        }
    }
}
