/*
 * Scrolls a RecyclerView to a position so that the item ends at the top: it starts a smooth scroll
 * that snaps the target to the start edge, then after a delay checks whether that scroll is still
 * running and, if so, jumps straight to the position. Both steps give up when the view is
 * detached; the first also gives up when the context is null or a finishing Activity, or when
 * there is no layout manager.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 同时支持平滑滚动和停留在置顶状态
 */
public class SmoothPositionScroller extends LinearSmoothScroller {

    public static void scrollToPosition(final RecyclerView recyclerView, final int position) {
        // The default delay before the direct jump is 200 ms.
        scrollToPositionDelayed(recyclerView, position, 200L);
    }

    public static void scrollToPositionDelayed(final RecyclerView recyclerView, final int position, long delayMillis) {
        if (!recyclerView.isAttachedToWindow()) {
            return;
        }
        Context context = recyclerView.getContext();
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        final SmoothPositionScroller scroller = new SmoothPositionScroller(context);
        scroller.setTargetPosition(position);

        manager.startSmoothScroll(scroller);
        // The follow-up runs later on the view's message queue; a smooth scroll that has already
        // ended is left alone.
        recyclerView.postDelayed(() -> applyScroll(recyclerView, scroller, manager, position), delayMillis);
    }

    private static void applyScroll(RecyclerView recyclerView,
                                    SmoothPositionScroller scroller,
                                    RecyclerView.LayoutManager manager,
                                    int position) {
        if (!recyclerView.isAttachedToWindow()) {
            return;
        }
        if (!scroller.isRunning()) {
            return;
        }
        // For a LinearLayoutManager offset 0 puts the item's start at the list's start edge; other
        // managers are only asked to bring the position into view.
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            manager.scrollToPosition(position);
        }
    }

    /**
     * Instances are created by scrollToPositionDelayed; subclasses can reuse this constructor.
     */
    protected SmoothPositionScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        // SNAP_TO_START aligns the target's top with the list's top; horizontal scrolling keeps
        // the inherited preference.
        return SNAP_TO_START;
    }
}
