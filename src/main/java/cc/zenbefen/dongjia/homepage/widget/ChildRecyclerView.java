/*
 * A vertical RecyclerView that sits inside a ParentRecyclerView and passes leftover upward fling
 * momentum to it. fling records the velocity of an accepted upward fling, and the scroll listener
 * counts the distance scrolled since that fling began. When scrolling goes idle at the top, the
 * part of the fling not used up becomes a new velocity for the parent. A new touch-down clears the
 * recorded velocity, so a fling the user stopped is not handed on.
 */
package cc.zenbefen.dongjia.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.rose.util.ScreenUtil;

public class ChildRecyclerView extends RecyclerView {

    /**
     * Derived in initView by passing four times the value from ScreenUtil.getScreenHeight through
     * FlingPhysics.flingVelocity.
     */
    private int                 flingLimit             = 0;
    /**
     * Velocity of the last accepted upward fling, which is negative; 0 means there is nothing to
     * hand over.
     */
    private int                 pendingFlingVelocity   = 0;
    private boolean             isFlinging             = false;
    /**
     * Sum of dy since the last fling started; upward scrolling makes it negative.
     */
    private int                 scrolledDistance       = 0;
    private FlingPhysics        flingHelper;
    private ParentRecyclerView  parentRecyclerView     = null;

    public ChildRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public ChildRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChildRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        flingHelper = new FlingPhysics(context);
        double d = flingHelper.flingVelocity((double) (ScreenUtil.getScreenHeight(AppContext.getApplication()) * 4));
        flingLimit = ((int) d);
        setOverScrollMode(OVER_SCROLL_NEVER);
        addScrollListener();
    }

    private void addScrollListener(){
        addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    settleFling();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first scroll after a fling restarts the count, so only the distance covered
                // by that fling is measured.
                if(isFlinging){
                    scrolledDistance = 0;
                    isFlinging = false;
                }
                scrolledDistance=scrolledDistance+dy;
            }
        });
    }

    // Hands the remaining upward fling over to the parent list once this list reaches its top.
    private void settleFling() {
        parentRecyclerView = findParentRecyclerView();
        // Example: if FlingPhysics gives 1000 px for the pending velocity and the list has
        // scrolled -600 px, 400 px remain. The velocity for 400 px is then passed, negated, to the
        // parent. If the list used up the whole distance, nothing is passed.
        if (isAtTop() && pendingFlingVelocity != 0) {
            double distance = flingHelper.flingDistance(pendingFlingVelocity);
            if (distance > Math.abs(scrolledDistance) && parentRecyclerView != null) {
                int velocity = flingHelper.flingVelocity(distance + scrolledDistance);
                parentRecyclerView.fling(0, -velocity);
            }
            // Once the list is at the top, both values are cleared whether or not the parent
            // received a fling.
            scrolledDistance = 0;
            pendingFlingVelocity = 0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            pendingFlingVelocity = 0;
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean fling(int velocityX, int velocityY) {
        // A detached list refuses to fling and leaves the recorded velocity as it was.
        if (!isAttachedToWindow()) {
            return false;
        }
        boolean fling = super.fling(velocityX, velocityY);
        // Only an upward fling that the base class accepted is recorded; anything else clears the
        // record.
        if (fling && velocityY < 0) {
            isFlinging = true;
            pendingFlingVelocity = velocityY;
        } else {
            pendingFlingVelocity = 0;
        }
        return fling;
    }


    boolean isAtTop() {
        return !canScrollVertically(-1);
    }


    /**
     * Walks up the ancestors and returns null when none of them is a ParentRecyclerView.
     */
    private  ParentRecyclerView findParentRecyclerView() {
        ViewParent viewParent = getParent();
        while (viewParent != null && !(viewParent instanceof ParentRecyclerView)) {
            viewParent = viewParent.getParent();
        }
        return (ParentRecyclerView) viewParent;
    }
}
