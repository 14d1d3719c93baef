/*
 * A LinearLayoutManager that changes only the pace of smoothScrollToPosition. Each call builds a
 * fresh LinearSmoothScroller whose per-pixel time comes from a fixed milliseconds-per-inch
 * constant and the screen density. Layout and the constructors are passed through to
 * LinearLayoutManager unchanged.
 */
package cc.zenbefen.dongjia.scene.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds per inch of travel. LinearSmoothScroller's own default is 25, so a larger value
     * gives a slower scroll.
     */
    private static final float SPEED_FACTOR = 200f;

    public SpeedyLinearLayoutManager(Context context) {
        super(context);
    }

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {

        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This returns milliseconds per pixel, e.g. 200 / 440 dpi ≈ 0.45 ms, so a
                // 440-pixel scroll takes about 200 ms.
                return SPEED_FACTOR / displayMetrics.densityDpi;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);

    }
}
