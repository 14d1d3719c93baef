/*
 * Adapts RecyclerView scroll callbacks to an AbsListView scroll listener, translating the scroll
 * states and reporting the visible range. Scroll events are forwarded only when the first visible
 * position, the span or the total count has changed since the last report.
 */
package cc.zenbefen.dongjia.homepage.image;

import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.util.RecyclerViewUtils;

/**
 * Wraps an {@link android.widget.AbsListView.OnScrollListener} and forwards
 * {@link #onScrollStateChanged(androidx.recyclerview.widget.RecyclerView, int)}
 * and {@link #onScrolled(androidx.recyclerview.widget.RecyclerView, int, int)} events.
 */
public final class ScrollListenerWrapper extends RecyclerView.OnScrollListener {

    /**
     * Reported for any RecyclerView state outside idle, dragging and settling.
     */
    public static final int UNSET = Integer.MIN_VALUE;

    private final AbsListView.OnScrollListener listener;

    /**
     * The last values sent to the listener; each is -1 until the first report.
     */
    private int lastFirst = -1;
    private int lastOffset = -1;
    private int lastCount = -1;

    public ScrollListenerWrapper(AbsListView.OnScrollListener wrapped) {
        this.listener = wrapped;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int state = UNSET;
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                state = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                state = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                state = AbsListView.OnScrollListener.SCROLL_STATE_FLING;
                break;
            default:
                // Any other state is reported as UNSET.

        }
        // No AbsListView exists, so null is passed as the view and the listener must not use it.
        listener.onScrollStateChanged(/*view=*/ null, state);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int[] visible = RecyclerViewUtils.getVisibleItemRange(recyclerView);
        int start = visible[0];
        int end = visible[1];
        // The span is the distance between the first and last visible positions, e.g. 3 and 7 give
        // 4.
        int count = Math.abs(start - end);

        int totalCount = 0;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            totalCount = adapter.getItemCount();
        }
        // Unchanged values are not sent again, so scrolls that leave the range and count the same
        // cause no repeat calls.
        if (start != lastFirst || count != lastOffset || totalCount != lastCount) {
            listener.onScroll(/*view=*/ null, start, count, totalCount);
            lastFirst = start;
            lastOffset = count;
            lastCount = totalCount;
        }
    }
}
