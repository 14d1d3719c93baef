/*
 * Shows adapter items as a horizontally snapping carousel that advances one page every
 * LOOP_DELAY_MS and reports the current page, wrapped to the real item count, to an
 * OnPageChangeListener. A main-looper handler drives the loop: each message reads the snapped
 * position, smooth-scrolls to the next one and posts itself again. Attaching, releasing a touch
 * and adapter changes start the loop, while detaching and pressing clear it. Setting an adapter or
 * changing its data jumps to a middle position aligned to a multiple of the real count, so paging
 * starts on item 0 with room in both directions. A PagerSnapHelper and a scroll listener,
 * installed by initAttributes, turn snap results into page callbacks.
 */
package cc.zenbefen.dongjia.homepage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

public class LoopRecycleView extends RecyclerView {

    private static final int LOOP_MESSAGE = 1;
    private static final int LOOP_DELAY_MS = 5000;

    /**
     * Height-to-width factor used by onMeasure; 0 leaves measuring to the normal specs. It is set
     * from the ratioX/ratioY attributes or from setRatio.
     */
    private float ratio = 0;

    private Handler loopHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOOP_MESSAGE) {
                // Clearing queued ticks before posting the next one keeps at most one tick
                // pending; when no position is found the scroll is skipped but the loop still goes
                // on.
                removeMessages(LOOP_MESSAGE);
                int current = getCurrentPosition();
                if (current != -1) {
                    // setCurrentPosition wraps the next index modulo the adapter's item count.
                    setCurrentPosition(current + 1);
                }
                sendEmptyMessageDelayed(LOOP_MESSAGE, LOOP_DELAY_MS);
            }
        }
    };

    /**
     * setAdapter registers this on the current adapter. A full data change re-centers the list,
     * but it only starts the loop while attached, because detaching is where the loop is stopped.
     */
    AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            scrollToMiddle();
            if (isAttachedToWindow()) {
                startLoop();
            }
        }
    };
    private int ratioX;
    private int ratioY;
    /**
     * The adapter the observer is registered on, kept so it can be unregistered when another
     * adapter is set.
     */
    Adapter adapter;
    boolean autoLoop = true;
    OnSnapScrollListener scrollListener = new OnSnapScrollListener();
    private SnapHelper snapHelper;
    OnPageChangeListener pageChangeListener;

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public LoopRecycleView(Context context) {
        super(context);
        initAttributes(null);
    }

    public LoopRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View parent = this;
        do {
            try {
                parent = (ViewGroup) parent.getParent();
            } catch (ClassCastException e) {
                break;
            }
        } while (parent != null);
        // Attaching restarts the timer; startLoop itself refuses when auto-loop is off or there
        // are fewer than two items.
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears every pending message so no tick runs against a detached view.
        stopLoop();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            // Unregister from the previous adapter first so its changes no longer re-center this
            // view.
            if (this.adapter != null) {
                this.adapter.unregisterAdapterDataObserver(dataObserver);
            }
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(dataObserver);
            scrollToMiddle();
        }
    }

    /**
     * Picks the largest multiple of the real count not above the middle of all items, so the first
     * visible page maps to real item 0. Example: 1000 items and 3 real ones give mid 500, 500 % 3
     * = 2, so position 498, and 498 % 3 = 0.
     */
    private void scrollToMiddle() {
        int total = getTotalCount();
        int realCount = getRealCount();
        if (realCount != 0) {
            int mid = total / 2;
            int pos = mid - (mid % realCount);
            scrollToPosition(pos);
        } else {
            scrollToPosition(total / 2);
        }
    }

    /**
     * Prefers the view the snap helper would settle on and falls back to the first laid-out child.
     * It returns -1 with no layout manager or no child.
     */
    public int getCurrentPosition() {
        LayoutManager lm = getLayoutManager();
        if (lm != null) {
            if (snapHelper != null) {
                View view = snapHelper.findSnapView(lm);
                if (view != null) {
                    return getChildAdapterPosition(view);
                }
            }
            if (getChildCount() > 0) {
                View child = getChildAt(0);
                return getChildAdapterPosition(child);
            }
        }
        return -1;
    }

    /**
     * Smooth-scrolls to position modulo the item count; -1 and an empty adapter are ignored.
     * Example: with 1000 items, position 1000 scrolls to 0.
     */
    public void setCurrentPosition(int position) {
        if (position != -1) {
            int count = getTotalCount();
            if (count != 0) {
                smoothScrollToPosition(position % count);
            }
        }

    }

    private int getTotalCount() {
        Adapter adapter = getAdapter();
        return adapter != null ? adapter.getItemCount() : 0;
    }

    /**
     * The real page count comes from a CircularRecyclerAdapter when that is the adapter; otherwise
     * it equals the item count.
     */
    public int getRealCount() {
        Adapter adapter = getAdapter();
        return adapter != null && adapter instanceof CircularRecyclerAdapter ? ((CircularRecyclerAdapter) adapter).getRealCount() : getTotalCount();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press stops auto-advance so the view does not scroll under the finger; release or
        // cancel restarts it with a full delay.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopLoop();
                onTouchPressed();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startLoop();
                onTouchReleased();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onTouchReleased() {
        // nothing
    }

    private void onTouchPressed() {
        // nothing
    }

    /**
     * Only startLoop reads this, so the new value applies from the next start; a tick already
     * posted still runs.
     */
    public void setAutoLoop(boolean loop) {
        autoLoop = loop;
    }


    /**
     * Pending ticks are cleared first, so repeated calls never queue two loops.
     */
    public void startLoop() {
        stopLoop();
        if (!autoLoop) {
            return;
        }
        if (getAdapter() == null) {
            return;
        }
        if (getAdapter().getItemCount() <= 1) {
            return;
        }

        loopHandler.sendEmptyMessageDelayed(LOOP_MESSAGE, LOOP_DELAY_MS);
    }

    public void stopLoop() {
        loopHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With a ratio set, the height is forced to width times ratio. Example: ratioX 16 and
        // ratioY 9 give 0.5625, so a width of 1080 px yields an exact height of 607 px.
        if (ratio != 0) {
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec((int) (getDefaultSize(getSuggestedMinimumWidth(), widthSpec) * ratio), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }

    /**
     * 解析属性
     */
    public void initAttributes(AttributeSet attrs) {
        // Only ratioX and ratioY are read; the array is recycled in finally even if reading fails.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.homepage_LoopRecycleView);
            if (array != null) {
                try {
                    int count = array.getIndexCount();
                    for (int i = 0; i < count; i++) {
                        int index = array.getIndex(i);
                        if (index == R.styleable.homepage_LoopRecycleView_homepage_ratioX) {
                            ratioX = array.getInt(index, 0);
                        }
                        if (index == R.styleable.homepage_LoopRecycleView_homepage_ratioY) {
                            ratioY = array.getInt(index, 0);
                        }
                    }
                } finally {
                    if (array != null)
                        array.recycle();
                }
            }
        }

        // The ratio is set only when both parts are non-zero, which avoids dividing by a zero
        // ratioX and producing a zero height.
        if (ratioX != 0 && ratioY != 0) {
            ratio = (float) ratioY / ratioX;
        }
        // Both constructors call this, so every instance starts with a PagerSnapHelper and the
        // snap scroll listener.
        setSnapHelper(new PagerSnapHelper());
        addOnScrollListener(scrollListener);
    }

    public void setSnapHelper(SnapHelper snapHelper) {
        // The helper attached before lets go of this view, so the new one can set its fling listener.
        if (this.snapHelper != null) {
            this.snapHelper.attachToRecyclerView(null);
        }
        this.snapHelper = snapHelper;
        snapHelper.attachToRecyclerView(this);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Centers the first item and places spacing, given in dp, between the others.
     */
    public static class SpacingItemDecoration extends ItemDecoration {
        int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // Position 0 gets a left inset so it sits in the middle of the parent. Example: a 1080
            // px parent and a 900 px item give 540 - 450 = 90 px. Before measuring, the width
            // falls back to the layout params width.
            if (position == 0) {
                int width = view.getMeasuredWidth();
                if (width == 0) {
                    width = view.getLayoutParams().width;
                }
                int boundary = parent.getMeasuredWidth() / 2 - width / 2;
                outRect.left = boundary;
            } else {
                // Half the spacing on each side of neighbouring items adds up to the full spacing
                // between them.
                outRect.left = DensityUtils.dp2px(spacing) / 2;
                outRect.right = DensityUtils.dp2px(spacing) / 2;
            }
        }
    }


    /**
     * When scrolling comes to rest, the view the snap helper picks is reported as the selected
     * page.
     */
    class OnSnapScrollListener extends OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // 停止滑动
                    LayoutManager layoutManager = getLayoutManager();
                    if (layoutManager != null && snapHelper != null) {
                        View snaptoView = snapHelper.findSnapView(layoutManager);
                        notifySnapView(snaptoView);
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // RecyclerView reports a scroll of (0, 0) after a layout pass. In that case a
            // misaligned layout is nudged to its snap point, which reports the page once it goes
            // idle, and an aligned one is reported straight away.
            if (dx == 0 && dy == 0) {
                // 未发生滚动时，校正到吸附位置
                LayoutManager layoutManager = getLayoutManager();
                if (layoutManager != null && snapHelper != null) {
                    View snaptoView = snapHelper.findSnapView(layoutManager);
                    if (snaptoView != null) {
                        int[] offsets = snapHelper.calculateDistanceToFinalSnap(layoutManager, snaptoView);
                        if (offsets[0] == 0 && offsets[1] == 0) {
                            // 已经对齐吸附位置
                            notifySnapView(snaptoView);
                        } else {
                            smoothScrollBy(offsets[0], offsets[1]);
                        }
                    }
                }
            }
        }
    }

    private void notifySnapView(View view) {
        if (view != null) {
            int position = getChildAdapterPosition(view);
            notifyPageSelected(position);
        }
    }

    /**
     * Wraps the raw adapter position to the real count. Example: position 500 with 3 real items
     * reports page 2. Nothing is sent when there is no listener or the real count is zero.
     */
    private void notifyPageSelected(int position) {
        int realCount = getRealCount();
        if (realCount != 0 && pageChangeListener != null) {
            pageChangeListener.onPageChanged(position % realCount);
        }
    }

    public interface OnPageChangeListener {
        void onPageChanged(int position);
    }

}
