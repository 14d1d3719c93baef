/*
 * Slides a view in and out vertically as a RecyclerView scrolls. Once the first visible position
 * reaches the threshold, the view slides up into place; when the position drops below the
 * threshold, it slides 500 pixels down. The hidden flag records the last requested state, so each
 * crossing starts only one animation.
 */
package cc.zenbefen.dongjia.homepage.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollVisibilityHelper {
    private final int scrollThreshold;
    private final View targetView;
    private final Interpolator interpolator;

    private boolean hidden;

    public ScrollVisibilityHelper(View targetView, int scrollThreshold) {
        this.interpolator = new AccelerateDecelerateInterpolator();

        // Starts as hidden without animating, so scrolling near the top at first does nothing, and
        // the first show() slides the view in from 500 pixels down.
        this.hidden = true;
        this.targetView = targetView;
        this.scrollThreshold = scrollThreshold;
    }

    public ScrollVisibilityHelper(View orderGuide) {
        this(orderGuide, 5);
    }

    public static void scrollToTop(RecyclerView recyclerView) {
        recyclerView.smoothScrollToPosition(0);

        // The delayed jump puts the list at position 0 even if the smooth scroll has not arrived
        // after 200 ms. The attach check skips the jump for a view that has left the window.
        recyclerView.postDelayed(() -> scrollToTopIfAttached(recyclerView), 200);
    }

    private static void scrollToTopIfAttached(RecyclerView recyclerView) {
        if (recyclerView.isAttachedToWindow()) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int position = -1;

        // Other layout managers leave position at -1, which is below any non-negative threshold,
        // so the view gets hidden.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            position = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }

        // With the default threshold of 5, a first visible position of 7 shows the view and a
        // return to 3 hides it. Staying on either side does nothing.
        if (position < scrollThreshold) { // 当位置在scrollThreshold之前时
            if (!hidden) { // 且view为显示状态
                hide(); // 隐藏view
                return;
            }
        } else {
            if (hidden) { // 当位置在scrollThreshold之后时
                show(); // 显示view
            }
        }

    }

    /**
     * 隐藏view，y轴偏移500， 耗时1000ms
     */
    private void hide() {
        hidden = true;

        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(targetView, View.TRANSLATION_Y, 0f, 500f);
        AnimatorSet set = new AnimatorSet();
        set.play(translationAnimator);
        set.setInterpolator(interpolator);
        set.setDuration(1000);
        set.start();
    }

    private void show() {
        hidden = false;

        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(targetView, View.TRANSLATION_Y, 500f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.play(translationAnimator);
        set.setDuration(1000);
        set.setInterpolator(interpolator);
        set.start();

        // hide() never changes visibility, so the view stays VISIBLE but moved down. This line
        // matters only for a view that was not visible to begin with.
        targetView.setVisibility(View.VISIBLE);
    }
}
