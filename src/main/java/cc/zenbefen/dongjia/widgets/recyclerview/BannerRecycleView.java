/*
 * Auto-scrolling banner list built on RecyclerView. A PagerSnapHelper snaps one item at a time,
 * and the view posts itself as a Runnable so that run() advances one page every duration
 * milliseconds and reschedules. startLoop and cancelLoop share that single pending callback, and
 * touches, window visibility, adapter data changes and setAutoScroll start or stop it.
 * ScrollListener keeps the scrolling flag that blocks an advance mid-scroll and reports the
 * snapped page to the OnLoopListener. For adapters that repeat realCount items, scrollToMiddle
 * starts at a multiple of realCount near the middle.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class BannerRecycleView extends RecyclerView implements Runnable {

    private static final String TAG = "BannerRecycleView";

    /**
     * Reference to the manager passed to setLayoutManager; auto advance and re-centring only act
     * when it is a LinearLayoutManager.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Adapter currently observed by dataObserver; setAdapter moves the registration when a
     * different adapter arrives.
     */
    private RecyclerView.Adapter adapter;

    private PagerSnapHelper snapHelper;
    private float lastTouchX, lastTouchY;

    /**
     * Pointer position at ACTION_DOWN, the origin for judging drag direction in ACTION_MOVE.
     */
    private float downX;
    private float downY;
    /**
     * Delay between auto advances in milliseconds, kept at 1000 or more by both setDuration and
     * startLoop.
     */
    private long duration;
    /**
     * True while the list is dragging or settling, as set by ScrollListener; scrollToNext skips
     * its step while it holds.
     */
    private boolean scrolling;
    private boolean autoScroll;
    private OnLoopListener loopListener;
    /**
     * Orientation captured in setLayoutManager; it stays 0, the HORIZONTAL constant, until a
     * LinearLayoutManager is set.
     */
    int orientation;
    /**
     * Number of distinct items the adapter repeats; 0 turns off the multiple-of alignment in
     * scrollToMiddle.
     */
    private int realCount;
    private int touchSlop;
    /**
     * When true, dispatchTouchEvent skips all gesture handling, so touches neither pause the loop
     * nor change parent interception.
     */
    private boolean autoDisableTouch = false;

    /**
     * Runs on notifyDataSetChanged and re-centres, then restarts the loop; with fewer than two
     * items or a non-linear manager it does nothing, so a single banner stays still.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (adapter == null) { // 当前adapter为空
                return;
            }
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }
            if (adapter.getItemCount() < 2) { // 注意，item数为1的时候不滚动
                return;
            }
            if (autoScroll) {
                scrollToMiddle(layoutManager, adapter);
                // Restart only while the window is visible, matching onWindowVisibilityChanged, so
                // a hidden banner does not keep posting.
                if (getWindowVisibility() == VISIBLE) {
                    startLoop();
                }
            }
        }
    };

    public BannerRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDuration(3000);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new ScrollListener());
        // No adapter is set yet, so startLoop returns without posting; the first post comes from a
        // later visibility or data change.
        setAutoScroll(true);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public BannerRecycleView(Context context) {
        this(context, null);
    }

    public BannerRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void setAutoDisableTouch(boolean autoDisableTouch) {
        this.autoDisableTouch = autoDisableTouch;
    }

    // 需要循环滚动的时候，需要设置realCount，不然banner没法居中
    public void setRealCount(int count) {
        realCount = count;
    }

    public void setOnRecycleListener(OnLoopListener listener) {
        loopListener = listener;
    }

    /**
     * Values at or below 1000 become 1000, e.g. 500 gives a one-second delay; an already pending
     * callback keeps its old delay.
     */
    public void setDuration(long millis) {
        millis = millis <= 1000 ? 1000 : millis;
        this.duration = millis;
    }

    private void scrollToNext() {
        if (scrolling) {
            return;
        }
        if (adapter == null) { // 当前adapter为空
            return;
        }
        if (adapter.getItemCount() < 2) { // 注意，item数为1的时候不滚动
            return;
        }
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }


        // The snapped view's adapter position is the current page; to wraps with modulo, e.g. from
        // 4 with 5 items gives to 0, which jumps rather than animates.
        int from = getChildAdapterPosition(snapHelper.findSnapView(layoutManager));
        int to = (from + 1) % adapter.getItemCount();

        // 0-1可以滑动，其余会直接滚动到目标view上
        if (to - from == 1 ) {
            layoutManager.smoothScrollToPosition(this, null, to);
        } else {
            layoutManager.scrollToPosition(to);
        }
        Log.d(TAG, "banner#from -> to : " + from + " -> " + to);
        if (loopListener != null) {
            loopListener.onLoop(this, to);
        }
    }

    /**
     * Pauses auto scroll while a finger is down and resumes it on release; during a move it tells
     * the parent whether it may intercept, based on drag direction.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (autoDisableTouch) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                downX = lastTouchX;
                lastTouchY = ev.getY();
                downY = lastTouchY;

                cancelLoop();

                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                lastTouchX = x;
                lastTouchY = y;

                // The drag counts as vertical only when dy is at least twice dx, e.g. dx 10 and dy
                // 25 is vertical, dx 10 and dy 15 is horizontal.
                float dx = Math.abs(x - downX);
                float dy = Math.abs(y - downY);

                boolean dispatch;
                // 垂直滚动
                if (dy >= dx * 2) {
                    dispatch = ((orientation == LinearLayoutManager.VERTICAL) && (canScrollVertically(1) || canScrollVertically(-1)));
                } else {
                    dispatch = ((orientation == LinearLayoutManager.HORIZONTAL) && (canScrollHorizontally(1) || canScrollHorizontally(-1)));
                }

                // True only when the drag matches this list's orientation and the list can still
                // scroll that way, so the parent keeps cross-direction drags.
                setParentTouchEnable(dispatch);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release lets the parent intercept again and reschedules the next advance a full
                // duration later.
                setParentTouchEnable(false);

                startLoop();
                break;

        }
        // The handling above only observes; the event still goes through the normal RecyclerView
        // dispatch.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Passing true stops the parent from intercepting the rest of the gesture; false hands that
     * decision back to it.
     */
    public void setParentTouchEnable(boolean enable) {
        ViewParent parent = getParent();
        if (parent != null)
            parent.requestDisallowInterceptTouchEvent(enable);
    }

    /**
     * Moves dataObserver from the old adapter to the new one; setting the same adapter again skips
     * both that and the re-centre.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != this.adapter) {
            if (this.adapter != null) {
                this.adapter.unregisterAdapterDataObserver(dataObserver);
            }
            this.adapter = adapter;
            if (this.adapter != null) {
                adapter.registerAdapterDataObserver(dataObserver);

                // 初始化的时候，做一次居中
                if (this.adapter != null && this.adapter.getItemCount() > 0) {
                    // scrollToMiddle calls the layout manager directly, so one must be set before
                    // the adapter.
                    scrollToMiddle(layoutManager, adapter);
                }
            }
        }
    }

    /**
     * Starts at count / 2, rounded down to a multiple of realCount; e.g. 1000 items with realCount
     * 3 gives 500, remainder 2, so position 498.
     */
    private void scrollToMiddle(RecyclerView.LayoutManager manager, RecyclerView.Adapter adapter) {
        int count = adapter.getItemCount();
        int middle = count / 2;


        if (realCount > 0) {
            int reminder = middle % realCount;
            if (reminder != 0) {
                middle = Math.max(0, middle - reminder); // middle 肯定大于0，但放心点
            }
        }
        manager.scrollToPosition(middle);
    }

    /**
     * Orientation is read once here, so a later orientation change on the same manager is not seen
     * by dispatchTouchEvent.
     */
    @Override
    public void setLayoutManager(@Nullable LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);
        this.layoutManager = layoutManager;
        if (this.layoutManager instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) this.layoutManager).getOrientation();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startLoop();
        } else {
            if (visibility == GONE || visibility == INVISIBLE) {
                cancelLoop();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    /**
     * Keeps the scrolling flag in step with the scroll state and reports the snapped page to the
     * OnLoopListener.
     */
    class ScrollListener extends OnScrollListener {
        /**
         * Last reported adapter position; -1 means nothing reported yet, so the first moving
         * scroll always reports.
         */
        int lastPosition = -1;
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == SCROLL_STATE_IDLE) {
                scrolling = false;
            } else {
                scrolling = true;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Moving scroll: report only when the snapped item's position differs from the last
            // one, so each page change is reported once while dragging.
            if (dx != 0 || dy != 0) {
                LayoutManager manager = getLayoutManager();
                View snapView;
                if (manager != null && snapHelper != null && (snapView = snapHelper.findSnapView(manager)) != null) {

                    int position = getChildAdapterPosition(snapView);

                    if (lastPosition != position) {
                        Log.d("banner", "banner# page change:" + position);
                        lastPosition = position;
                        notifyPageSelected(snapView);
                    }
                }
            } else {
                // Zero-delta call, which RecyclerView sends after layout: if the snap item is off
                // by less than its own size, shift it into place; otherwise report it as the
                // selected page.
                LayoutManager manager = getLayoutManager();
                View snapView;
                if (manager != null && snapHelper != null && (snapView = snapHelper.findSnapView(manager)) != null) {
                    int w = snapView.getMeasuredWidth();
                    int h = snapView.getMeasuredHeight();
                    int[] paddings = snapHelper.calculateDistanceToFinalSnap(manager, snapView);
                    // 未对齐且偏移不超过一个item的尺寸时，滚回对齐位置
                    if (paddings != null && (paddings[0] != 0 || paddings[1] != 0) && Math.abs(paddings[0]) <= w && Math.abs(paddings[1]) < h) {
                        scrollBy(paddings[0], paddings[1]);
                        Log.d("banner", "banner#smooth scroll");
                    } else {
                        notifyPageSelected(snapView);
                        Log.d("banner", "banner#padding 0");
                    }
                }
            }
        }
    }

    /**
     * Takes effect at once; turning it on still posts nothing unless the adapter has at least two
     * items.
     */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        if (autoScroll) {
            startLoop();
        } else {
            cancelLoop();
        }
    }

    private void cancelLoop() {
        Log.d(TAG, "banner#cancelLoop: ");
        removeCallbacks(this);
    }

    /**
     * Cancels first so at most one advance is ever pending, then posts run after duration if auto
     * scroll is on and the adapter has two or more items.
     */
    private void startLoop() {
        cancelLoop();
        if (!autoScroll) {
            return;
        }
        if (getAdapter() == null) {
            return;
        }

        if (getAdapter().getItemCount() <= 1) {
            return;
        }

        if (duration < 1000) {
            duration = 1000;
        }
        Log.d(TAG, "banner#startLoop: ");
        postDelayed(this, duration);
    }

    private void notifyPageSelected(View snapView) {
        if (snapView != null) {
            int adapterPosition = getChildAdapterPosition(snapView);
            Log.d(TAG, "position change by scroll: " + adapterPosition);
            if (loopListener != null) {
                loopListener.onLoop(this, adapterPosition);
            }
        }
    }

    /**
     * Each tick advances one page and schedules the next, so the loop runs until cancelLoop or a
     * failed check in startLoop.
     */
    @Override
    public void run() {
        scrollToNext();
        startLoop();
    }

    /**
     * Receives the target position on each auto advance and the snapped position after scroll
     * changes.
     */
    public interface OnLoopListener {
        void onLoop(BannerRecycleView recyclerView, int position);
    }
}
