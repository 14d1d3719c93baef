/*
 * Steers app bar flings by the direction of the last nested pre-scroll. onNestedPreScroll records
 * that direction. onNestedFling reads it to fix the velocity's sign and, for an upward
 * RecyclerView fling, resets the consumed flag before passing both to the base behavior.
 */
package cc.zenbefen.dongjia.Utils;

import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 惯性滚动滑动检测
 */

public final class FlingBehavior extends AppBarLayout.Behavior {
    private boolean scrollingDown;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout,
                                 AppBarLayout child, View target, float velocityX, float velocityY,
                                 boolean consumed) {
        // A velocity whose sign disagrees with the last pre-scroll is flipped: after a dy of 5, a
        // velocity of -800 becomes 800. Zero velocity is left alone.
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            velocityY = velocityY * -1;
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final int firstPos = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            // The incoming flag is overwritten here. A first visible adapter position of 5 gives
            // true, and a position of 2 or less gives false.
            consumed = firstPos > flingChildThreshold;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX,
                velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  AppBarLayout abl, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed);
        scrollingDown = dy > 0;
    }

    private static final int flingChildThreshold = 2;

}
