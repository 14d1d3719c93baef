package cc.zenbefen.dongjia.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Outer vertical list that holds a nested ChildRecyclerView in its last item. Once a downward
 * fling reaches this list's bottom, the rest of it is passed to that child list; the child hands
 * an upward fling back the same way.
 */
public class ParentRecyclerView extends RecyclerView {

    private int                 pendingFlingVelocity   = 0;
    private boolean             isFlinging             = false;
    private int                 scrolledDistance       = 0;
    private FlingPhysics        flingHelper;

    public ParentRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public ParentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ParentRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        flingHelper = new FlingPhysics(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
        addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    settleFling();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isFlinging) {
                    // Counts only the travel of the current fling.
                    scrolledDistance = 0;
                    isFlinging = false;
                }
                scrolledDistance = scrolledDistance + dy;
            }
        });
    }

    // Hands the remaining downward fling to the child list once this list reaches its bottom.
    private void settleFling() {
        if (isAtBottom() && pendingFlingVelocity != 0) {
            double distance = flingHelper.flingDistance(pendingFlingVelocity);
            if (distance > Math.abs(scrolledDistance)) {
                ChildRecyclerView child = findChildRecyclerView();
                if (child != null) {
                    child.fling(0, flingHelper.flingVelocity(distance - scrolledDistance));
                }
            }
            scrolledDistance = 0;
            pendingFlingVelocity = 0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch cancels the recorded fling.
            pendingFlingVelocity = 0;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean fling = super.fling(velocityX, velocityY);
        // Only accepted downward flings are recorded for handing to the child.
        if (fling && velocityY > 0) {
            isFlinging = true;
            pendingFlingVelocity = velocityY;
        } else {
            pendingFlingVelocity = 0;
        }
        return fling;
    }

    boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    /**
     * The child list of the last item on screen, when its holder provides one.
     */
    private ChildRecyclerView findChildRecyclerView() {
        if (getChildCount() == 0) {
            return null;
        }
        View last = getChildAt(getChildCount() - 1);
        ViewHolder holder = getChildViewHolder(last);
        if (holder instanceof ChildHolderProvider) {
            ChildRecyclerProvider provider = ((ChildHolderProvider) holder).getChildProvider();
            return provider == null ? null : provider.getChildRecyclerView();
        }
        return null;
    }
}
