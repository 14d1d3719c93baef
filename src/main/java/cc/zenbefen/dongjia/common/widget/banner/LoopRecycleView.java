/*
 * Turns a RecyclerView into a looping, self-advancing carousel. A PagerSnapHelper settles one item
 * at a time, and a main-looper Handler posts a message every AUTO_SCROLL_DELAY ms that
 * smooth-scrolls to the next adapter position. Touches pause that timer and stop an enclosing
 * RefreshLayout from intercepting the gesture. Positions are folded back to real items modulo
 * getRealCount, which a BannerAdapter can report smaller than its item count. That lets the view
 * start near the middle of a large count and scroll either way, while PageChangeListener receives
 * the real index once a scroll settles.
 */
package cc.zenbefen.dongjia.common.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.widget.RefreshLayout;

public class LoopRecycleView extends RecyclerView {

    private static final int AUTO_SCROLL_MESSAGE = 1;
    /**
     * Milliseconds between automatic advances, used for the first post and for every repost from
     * the handler.
     */
    private static final int AUTO_SCROLL_DELAY = 5000;
    /**
     * Nearest RefreshLayout ancestor, looked up on attach and cleared on detach; touch handling
     * skips it when null.
     */
    private RefreshLayout refreshLayout;
    /**
     * Height-to-width factor for onMeasure; 0 means the height spec is used as given.
     */
    private float ratio = 0;
    /**
     * The adapter dataObserver is registered on, kept so the observer can be moved when a new
     * adapter is set.
     */
    RecyclerView.Adapter adapter;
    private SnapHelper snapHelper;
    private int ratioWidth;
    private int ratioHeight;

    public LoopRecycleView(Context context) {
        super(context);
        initAttributes(null);
    }

    public LoopRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    PageChangeListener pageChangeListener;

    public interface PageChangeListener {
        /**
         * Receives the real item index (adapter position modulo getRealCount), not the raw adapter
         * position.
         */
        void onPageSelected2(int position);
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            ViewGroup parent = this;
            while ((parent = ((ViewGroup) parent.getParent())) != null) {
                if (parent instanceof RefreshLayout) {
                    refreshLayout = ((RefreshLayout) parent);
                    break;
                }
            }
        } catch (ClassCastException ex) {
            // the parent chain reached a non-ViewGroup without finding a RefreshLayout
        }
        startAutoLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the main-looper handler so its self-reposting message no longer scrolls a view
        // that has left the window.
        super.onDetachedFromWindow();
        refreshLayout = null;
        stopAutoLoop();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The data observer moves from the previous adapter to the new one, so only the current
        // adapter's changes recenter the list. The view then jumps to the middle position.
        super.setAdapter(adapter);
        if (adapter != null) {
            if (this.adapter != null) {
                this.adapter.unregisterAdapterDataObserver(dataObserver);
            }
            this.adapter = adapter;
            this.adapter.registerAdapterDataObserver(dataObserver);
            scrollToCenter();
        }

    }

    /**
     * Only onChanged (notifyDataSetChanged) is overridden, so range notifications such as item
     * inserts neither recenter nor restart the timer.
     */
    RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            scrollToCenter();
            if (isAttachedToWindow()) {
                startAutoLoop();
            }
        }
    };

    private void scrollToCenter() {
        // Picks the position nearest the middle that maps to real item 0. For example, 1000 items
        // with 3 real gives half 500, 500 % 3 = 2, position 498, and 498 % 3 = 0. A plain adapter
        // with 5 items gives half 2, 2 % 5 = 2, position 0.
        int itemCount = getTotalCount();
        int realCount = getRealCount();
        if(realCount==0){
            scrollToPosition(itemCount / 2);
        }else{
            int half = itemCount / 2;
            int defaultPosition = half - half % realCount;
            scrollToPosition(defaultPosition);
        }
    }

    SnapScrollListener scrollListener = new SnapScrollListener();

    /**
     * 获取当前选中的位置
     * 1.找到当前滚动到snap的view
     * 2.计算view所在的位置
     *
     * @return 当前选中的位置
     */
    public int getCurrentPosition() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            if (snapHelper != null) {
                View snapView = snapHelper.findSnapView(layoutManager);
                if (snapView != null) {
                    return getChildAdapterPosition(snapView);
                }
            }
            // Without a snap view, the first laid-out child stands in. The method returns -1 only
            // when there is no layout manager or no children.
            if (getChildCount() > 0) {
                return getChildAdapterPosition(getChildAt(0));
            }
        }
        return -1;
    }

    public void setCurrentPosition(int position) {
        int count = getTotalCount();
        // -1 from getCurrentPosition and an empty adapter are ignored. The position wraps modulo
        // the total count, so an advance past the last item of 1000 goes to 0.
        if (position != -1 && count != 0) {
            smoothScrollToPosition(position % count);
        }
    }

    private int getTotalCount() {
        RecyclerView.Adapter adapter = getAdapter();
        return adapter != null ? adapter.getItemCount() : 0;
    }

    public int getRealCount() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            // A BannerAdapter reports its own real count; any other adapter counts every item as
            // real.
            if (adapter instanceof BannerAdapter) {
                return ((BannerAdapter) adapter).getRealCount();
            }
            return getTotalCount();
        }

        return 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before super, so the timer and the RefreshLayout flag change even when a child
        // consumes the event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Pausing on press keeps the timer from scrolling under the finger, and blocking
                // the RefreshLayout leaves horizontal drags to this view.
                stopAutoLoop();
                disallowParentIntercept();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Release or cancel restarts the full delay and lets the RefreshLayout intercept
                // again.
                startAutoLoop();
                allowParentIntercept();
                break;
            }
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void allowParentIntercept() {
        if (refreshLayout != null) {
            refreshLayout.requestDisallowInterceptTouchEvent(false);
        }
    }

    private void disallowParentIntercept() {
        if (refreshLayout != null) {
            refreshLayout.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Read only by startAutoLoop. A message already queued keeps reposting itself until
     * stopAutoLoop runs.
     */
    boolean autoLoop = true;

    public void setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
    }

    /**
     * 自动播放
     */
    public void startAutoLoop() {
        // Clearing first means repeated calls from attach, onChanged and touch release never leave
        // two messages queued. Scrolling is only scheduled when there is more than one item.
        stopAutoLoop();
        if (autoLoop && getAdapter() != null && getAdapter().getItemCount() > 1) {
            autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_MESSAGE, AUTO_SCROLL_DELAY);
        }

    }

    /**
     * 停止自动播放
     */

    public void stopAutoLoop() {
        // The null token removes every message and callback on this handler, not just
        // AUTO_SCROLL_MESSAGE.
        autoScrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces an exact height of width × ratio. For example, ratio attributes 16 and 9 give
        // 0.5625, so a width of 1080 yields a height of (int) 607.5 = 607.
        if (ratio != 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (getDefaultSize(getSuggestedMinimumWidth(),
                    widthMeasureSpec) * ratio), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.LoopRecycleView);
            if (attributes != null) {
                try {
                    int count = attributes.getIndexCount();
                    for (int i = 0; i < count; i++) {
                        int attr = attributes.getIndex(i);
                        // The value at styleable index 0 becomes ratioWidth and the one at index 1
                        // becomes ratioHeight.
                        if (attr == 0) {
                            ratioWidth = attributes.getInt(attr, 0);
                        }
                        if (attr == 1) {
                            ratioHeight = attributes.getInt(attr, 0);
                        }
                    }
                } finally {
                    if (attributes != null) {
                        attributes.recycle();
                    }
                }

            }
        }
        // The ratio is set only when both parts are non-zero; setRatio can still override it
        // later.
        if (ratioWidth != 0 && ratioHeight != 0) {
            ratio = (float) ratioHeight / ratioWidth;
        }
        // Every constructor reaches this, so each instance gets a pager snap helper and exactly
        // one SnapScrollListener.
        setSnapHelper(new PagerSnapHelper());
        addOnScrollListener(scrollListener);
    }

    /**
     * RecyclerView accepts one fling listener, so the helper attached before lets go of this view
     * first.
     */
    public void setSnapHelper(SnapHelper snapHelper) {
        if (this.snapHelper != null) {
            this.snapHelper.attachToRecyclerView(null);
        }
        // snapHelper must not be null, since it is attached right away.
        this.snapHelper = snapHelper;
        this.snapHelper.attachToRecyclerView(this);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Claims horizontal scrollability in both directions at every position, so ancestors that
        // query it leave horizontal drags to this view.
        return true;
    }

    class SnapScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When a scroll comes to rest, the item the snap helper settled on is reported to the
            // page listener.
            if (newState == SCROLL_STATE_IDLE) {
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                if (layoutManager != null) {
                    if (snapHelper != null) {
                        View snapView = snapHelper.findSnapView(layoutManager);
                        dispatchSnapView(snapView);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A zero delta comes after a jump such as scrollToCenter's scrollToPosition. If the
            // snap view is off its snap point, the list is smooth-scrolled into place and that
            // scroll's idle state reports it; otherwise it is reported now.
            if (dx == 0 && dy == 0) {
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                if (layoutManager != null) {
                    if (snapHelper != null) {
                        View snapView = snapHelper.findSnapView(layoutManager);
                        if (snapView != null) {
                            int[] snapDistances = snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView);
                            if (snapDistances[0] != 0 || snapDistances[1] != 0) {
                                smoothScrollBy(snapDistances[0], snapDistances[1]);
                            } else {
                                dispatchSnapView(snapView);
                            }
                        }
                    }
                }
            }
        }
    }

    private void dispatchSnapView(View snapView) {
        if (snapView != null) {
            int position = getChildAdapterPosition(snapView);
            notifyPageSelected(position);
        }
    }

    private void notifyPageSelected(int position) {
        // The adapter position is folded to a real index, for example 498 with 3 real items gives
        // 0. With no real items nothing is reported.
        int count = getRealCount();
        if (count != 0) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected2(position % count);
            }
        }
    }

    /**
     * Bound to the main looper so the scroll calls run on the UI thread. Each message removes any
     * duplicate, advances one position, and reposts itself even when the current position is
     * unknown, which keeps the loop going until stopAutoLoop.
     */
    private Handler autoScrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUTO_SCROLL_MESSAGE: {
                    this.removeMessages(AUTO_SCROLL_MESSAGE);
                    int current = getCurrentPosition();
                    if (current != -1) {
                        setCurrentPosition(current + 1);
                    }
                    this.sendEmptyMessageDelayed(AUTO_SCROLL_MESSAGE, AUTO_SCROLL_DELAY);
                    break;
                }
            }
        }
    };

    /**
     * Centers the first item and spaces the rest. Item 0 gets a left inset of half the parent's
     * width minus half its own width, for example 1080 / 2 − 800 / 2 = 140 px. Every other item
     * gets half of spacing dp on each side, so neighbours sit spacing dp apart.
     */
    public static class SpacingItemDecoration extends ItemDecoration {

        int spacing = 0;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                int childWidth = view.getMeasuredWidth();
                // Before the child is measured, its layout-params width is used instead.
                if (childWidth == 0) {
                    childWidth = view.getLayoutParams().width;
                }
                outRect.left = parent.getMeasuredWidth() / 2 - childWidth / 2;
            } else {
                outRect.left = DensityUtils.dp2px(spacing) / 2;
                outRect.right = DensityUtils.dp2px(spacing) / 2;
            }
        }
    }

}
