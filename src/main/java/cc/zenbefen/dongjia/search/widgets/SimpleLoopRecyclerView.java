/*
 * Horizontal RecyclerView that pages one item at a time with a PagerSnapHelper and moves to the
 * next item every 5000 ms through a main-thread Handler, wrapping back to 0 after the last item.
 * Setting an adapter, or a full data-set change, jumps to the middle index. The timer starts when
 * the view is attached and stops when it is detached. A finger down pauses it, and lifting or
 * cancelling starts it again. startLoop does nothing when autoLoop is false, there is no adapter,
 * or there is at most one item.
 */
package cc.zenbefen.dongjia.search.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class SimpleLoopRecyclerView extends RecyclerView {

    private static final int MSG_LOOP = 1;
    private static final int LOOP_DELAY_MS = 5000;

    private SnapHelper snapHelper;

    /**
     * Each tick clears any duplicate pending tick, moves one item forward and schedules the next
     * tick. If no current item can be found, the move is skipped but the next tick is still
     * scheduled, so the loop only ends through stopLoop.
     */
    private Handler loopHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOOP) {
                removeMessages(MSG_LOOP);
                int current = getCurrentPosition();
                if (current != -1) {
                    setCurrentPosition(current + 1);
                }
                sendEmptyMessageDelayed(MSG_LOOP, LOOP_DELAY_MS);
            }
        }
    };

    /**
     * Remembers which adapter carries dataObserver so the observer can be unregistered when
     * another adapter is set.
     */
    Adapter adapter;

    /**
     * Only a full onChanged jumps back to the middle. The item-range callbacks keep
     * AdapterDataObserver's empty defaults. The loop is restarted only while attached, because
     * onAttachedToWindow starts it otherwise.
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

    public SimpleLoopRecyclerView(Context context) {
        super(context);
        initSnapHelper();
    }

    public SimpleLoopRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSnapHelper();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoop();
    }


    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if(adapter != null) {
            if(this.adapter != null) {
                this.adapter.unregisterAdapterDataObserver(dataObserver);
            }
            this.adapter = adapter;
            this.adapter.registerAdapterDataObserver(dataObserver);
            scrollToMiddle();
        }
    }

    private void scrollToMiddle(){
        // For example, 7 items scrolls to index 3, and 0 items scrolls to index 0.
        scrollToPosition(getTotalCount() / 2);
    }

    /**
     * Prefers the view the snap helper would settle on and falls back to the first attached child.
     * Returns -1 when there is no layout manager or no child, and getChildAdapterPosition can
     * itself return -1.
     */
    public int getCurrentPosition() {
        LayoutManager manager =  getLayoutManager();
        if(manager != null) {
            if(snapHelper != null) {
                View snapView = snapHelper.findSnapView(manager);
                if(snapView != null) {
                    return getChildAdapterPosition(snapView);
                }
            }
            if(getChildCount() > 0) {
                return getChildAdapterPosition(getChildAt(0));
            }
        }
        return -1;
    }

    public void setCurrentPosition(int position) {
        if(position != -1) {
            int count = getTotalCount();
            if(count != 0) {
                // Wraps past the end, so with 5 items position 5 becomes 0 and scrolls back to the
                // first item.
                position = position % count;
                smoothScrollToPosition(position);
            }
        }
    }

    private int getTotalCount() {
        Adapter adapter = getAdapter();
        if(adapter != null) {
            return adapter.getItemCount();
        }
        return 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is not masked, so multi-touch pointer actions fall to the default case and
        // leave the loop unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopLoop();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startLoop();
                break;
            default:
                break;

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Read only in startLoop. Setting it to false also cancels any tick that is already queued.
     */
    boolean autoLoop = true;
    public void setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        if(!autoLoop) {
            stopLoop();
        }
    }

    /**
     * 开启循环
     */
    public void startLoop() {
        //停止自动轮播
        stopLoop();
        if(!autoLoop) {
            return;
        }

        if(getAdapter() == null) {
            return;
        }
        //如果总数少于2个就没有必要进行轮播了
        if(getAdapter().getItemCount() <= 1) {
            return;
        }

        loopHandler.sendEmptyMessageDelayed(MSG_LOOP, LOOP_DELAY_MS);
    }

    /**
     * 停止循环
     */
    public void stopLoop() {
        loopHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reports horizontal scrollability in both directions whatever the content or position.
        return true;
    }

    /**
     * Called from both constructors, so every instance snaps one page at a time.
     */
    public void initSnapHelper() {
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        setSnapHelper(pagerSnapHelper);
    }

    /**
     * The helper attached before lets go of this view first, because a view holds one fling
     * listener.
     */
    public void setSnapHelper(SnapHelper snapHelper) {
        if (this.snapHelper != null) {
            this.snapHelper.attachToRecyclerView(null);
        }
        this.snapHelper = snapHelper;
        this.snapHelper.attachToRecyclerView(this);
    }


    /**
     * Starts the loop again from the middle of the list, as when the adapter is first set.
     */
    public void reset() {
        scrollToMiddle();
    }
}
