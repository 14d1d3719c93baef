/*
 * A RecyclerView carousel that pages one item at a time through a PagerSnapHelper and advances
 * itself every five seconds. It starts in the middle of the adapter range so both directions have
 * room. When the adapter is a LoopRecyclerAdapter, positions are folded modulo its
 * getRealItemCount before the PageChangeListener hears of them; otherwise the full item count is
 * used. A main-thread Handler drives the auto-advance. Touches pause and resume it, and attach,
 * detach and data-set changes start or stop it.
 */
package cc.zenbefen.dongjia.user.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class LoopRecycleView extends RecyclerView {
    RecyclerView.Adapter adapter;
    PageChangeListener pageChangeListener;
    private SnapHelper snapHelper;
    /**
     * Each MSG_SCROLL first drops any duplicate pending message. It then smooth-scrolls one item
     * past the current one when a position is known, and reposts itself, so stepping repeats every
     * SCROLL_DELAY_MS until stopAutoLoop clears the queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL) {
                removeMessages(MSG_SCROLL);
                int current = getCurrentPosition();
                if (current != -1) {
                    setCurrentPosition(current + 1);
                }
                sendEmptyMessageDelayed(MSG_SCROLL, SCROLL_DELAY_MS);
            }
        }
    };
    /**
     * Only the whole-data-set change callback is overridden, so range notifications neither
     * recenter nor restart the loop.
     */
    RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            recenter();
            if (isAttachedToWindow()) {
                startAutoLoop();
            }
        }
    };
    ScrollListener scrollListener = new ScrollListener();
    boolean autoLoop = true;
    private static final int SCROLL_DELAY_MS = 5000;
    private static final int MSG_SCROLL = 1;

    public LoopRecycleView(Context context) {
        super(context);
        init(null);
    }

    public LoopRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public void setOnPageChangeListener(PageChangeListener changeListener) {
        this.pageChangeListener = changeListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ViewGroup parent = (ViewGroup) this;
        try {
            do {
                parent = (ViewGroup) parent.getParent();
            } while (parent != null);
        } catch (ClassCastException e) {
            ;
        }
        startAutoLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoLoop();
    }

    /**
     * Moving the observer from the previous adapter to the new one keeps a single registration. A
     * null adapter skips this block.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            if (this.adapter != null) {
                this.adapter.unregisterAdapterDataObserver(dataObserver);
            }
            this.adapter = adapter;
            this.adapter.registerAdapterDataObserver(dataObserver);
            recenter();
        }
    }

    /**
     * The target is the middle of the total count, rounded down to a multiple of the real count so
     * the first real item shows. For example, total 1000 and real 3 give mid 500; subtracting 500
     * % 3 = 2 yields position 498, which folds to 0.
     */
    private void recenter() {
        int totalCount = getTotalCount();
        int rawCount = getRealCount();

        if (rawCount != 0) {
            int mid = totalCount / 2;
            mid -= mid % rawCount;
            scrollToPosition(mid);
        } else {
            scrollToPosition(totalCount / 2);
        }
    }

    /**
     * Prefers the adapter position of the view the snap helper would settle on, then that of the
     * first attached child. The result is -1 when there is no layout manager or no child.
     */
    public int getCurrentPosition() {
        int result = -1;

        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return result;
        }

        if (snapHelper != null) {
            View view = snapHelper.findSnapView(layoutManager);

            if (view != null) {
                return getChildAdapterPosition(view);
            }
        }

        if (getChildCount() > 0) {
            result = getChildAdapterPosition(getChildAt(0));
        }

        return result;
    }

    public void setCurrentPosition(int pos) {
        if (pos == -1) {
            return;
        }

        int totalCount = getTotalCount();
        if (totalCount == 0) {
            return;
        }

        // Folding by the total keeps the target inside the adapter, so stepping past the last item
        // wraps to position 0.
        pos = pos % totalCount;

        smoothScrollToPosition(pos);
    }

    private int getTotalCount() {
        Adapter adapter = getAdapter();
        if (adapter != null) {
            return adapter.getItemCount();
        } else {
            return 0;
        }
    }

    public int getRealCount() {
        Adapter adapter = getAdapter();
        if (adapter != null && adapter instanceof LoopRecyclerAdapter) {
            return ((LoopRecyclerAdapter) adapter).getRealItemCount();
        } else {
            return getTotalCount();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // A finger down stops the timer, and lifting or cancelling restarts it, so after each
        // gesture the next automatic step waits a full delay.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoLoop();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startAutoLoop();
                break;
        }

        return super.dispatchTouchEvent(e);
    }

    public void setAutoLoop(boolean value) {
        autoLoop = value;
    }

    /**
     * Stopping first leaves at most one pending message. Nothing is scheduled when looping is off,
     * when there is no adapter, or when the adapter has one item or none.
     */
    public void startAutoLoop() {
        stopAutoLoop();

        if (!autoLoop) {
            return;
        }

        if (getAdapter() == null) {
            return;
        }

        if (getAdapter().getItemCount() <= 1) {
            return;
        }

        handler.sendEmptyMessageDelayed(MSG_SCROLL, SCROLL_DELAY_MS);
    }

    public void stopAutoLoop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void init(AttributeSet attrs) {
        setSnapHelper(new PagerSnapHelper());

        addOnScrollListener(scrollListener);
    }

    public void setSnapHelper(SnapHelper helper) {
        // The helper attached before lets go of this view, so the new one can set its fling listener.
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = helper;
        snapHelper.attachToRecyclerView(this);
    }

    private void notifySnapped(View view) {
        if (view != null) {
            int pos = getChildAdapterPosition(view);
            notifyPageSelected(pos);
        }
    }

    private void notifyPageSelected(int pos) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return;
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected2(pos % realCount);
        }
    }

    /**
     * Reports room to scroll in both horizontal directions regardless of position, so callers of
     * this check see the carousel as always scrollable sideways.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }

    public interface PageChangeListener {
        void onPageSelected2(int pos);
    }

    class ScrollListener extends RecyclerView.OnScrollListener {

        /**
         * RecyclerView reports a zero delta when the visible range changes after a layout, such as
         * the jump made by recenter. If the snap view is then off its snap position, the list
         * glides into place; otherwise that item is reported as selected.
         */
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dx != 0 || dy != 0) {
                return;
            }

            LayoutManager layoutManager = LoopRecycleView.this.getLayoutManager();
            if (layoutManager == null || snapHelper == null) {
                return;
            }

            View view = snapHelper.findSnapView(layoutManager);
            if (view == null) {
                return;
            }

            int[] distances = snapHelper.calculateDistanceToFinalSnap(layoutManager, view);
            if (distances[0] == 0 && distances[1] == 0) {
                notifySnapped(view);
            } else {
                LoopRecycleView.this.smoothScrollBy(distances[0], distances[1]);
            }
        }

        /**
         * When scrolling settles, the item the snap helper lands on is reported, and
         * notifyPageSelected folds it: position 498 with a real count of 3 becomes 0.
         */
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (RecyclerView.SCROLL_STATE_IDLE != newState) {
                return;
            }

            LayoutManager layoutManager = LoopRecycleView.this.getLayoutManager();
            if (layoutManager == null || snapHelper == null) {
                return;
            }

            View view = snapHelper.findSnapView(layoutManager);
            notifySnapped(view);
        }
    }
}
