/*
 * Scrolls a root view up when the keyboard opens, so that a given input view stays above it, and
 * scrolls back to zero when the keyboard closes. A global layout listener on the root compares the
 * visible frame's bottom with the last bottom it recorded. A smaller bottom is treated as the
 * keyboard showing and a larger one as it hiding, and the callback is told in either case. The
 * first layout only records the bottom. detach() removes the listener, and onConfigurationChanged
 * forgets the recorded bottom and posts a scroll reset.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

/**
 * Description: 处理滚动的问题
 */

public class KeyboardScroller {
    /**
     * The view whose scroll position changes. Its tree observer also holds the layout listener,
     * which detach() removes again.
     */
    private View rootView;
    private ScrollCallback callback;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public void setCallback(ScrollCallback callback) {
        this.callback = callback;
    }

    public static KeyboardScroller createWithId(@NonNull View decorView, @IdRes int inputViewId) {
        return new KeyboardScroller(decorView, decorView.findViewById(inputViewId));
    }

    public static KeyboardScroller create(@NonNull View decorView, @NonNull View inputView) {
        return new KeyboardScroller(decorView, inputView);
    }


    public KeyboardScroller(@NonNull Activity activity, @NonNull View inputView) {
        // The activity's content view is used as the root, not the full decor view.
        this(activity.findViewById(android.R.id.content), inputView);
    }

    public KeyboardScroller(@NonNull View decorView, @NonNull View inputView) {
        this.rootView = decorView;
        this.layoutListener = new KeyboardLayoutListener(decorView, inputView);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void onConfigurationChanged(Configuration configuration) {
        if (rootView != null) {
            if (layoutListener instanceof KeyboardLayoutListener) {
                ((KeyboardLayoutListener) layoutListener).resetBottom();
            }
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    // The reset is posted, so it runs after the pending layout for the new
                    // configuration.
                    rootView.scrollTo(0, 0);
                }
            });
        }
    }

    public void detach() {
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    private class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private View decorView;
        private View inputView;

        int scrollOffset = 0;
        /**
         * -1 means no baseline yet. The next layout then only records the bottom and does nothing
         * else.
         */
        int lastBottom = -1;

        private KeyboardLayoutListener(View decorView, View inputView) {
            this.decorView = decorView;
            this.inputView = inputView;
        }

        public void resetBottom() {
            lastBottom = -1;
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);

            // After resetBottom, the first layout following a configuration change only records
            // the new baseline, so the size change is not taken for the keyboard showing or
            // hiding.
            if (lastBottom == -1) {
                lastBottom = r.bottom;
                return;
            }
            // Copies the field into a local of the same name for the comparisons. The field is
            // written only at the end of the method.
            int lastBottom = KeyboardScroller.KeyboardLayoutListener.this.lastBottom;

            int bottom = r.bottom;
            // A bottom smaller than the baseline is treated as the keyboard opening.
            if (bottom < lastBottom) {
                int[] loc = new int[2];
                inputView.getLocationInWindow(loc);
                // Example: input at window y 1200 with height 100, r.top 60, and the bottom
                // shrinks to 1000. That gives (1200 + 100 + 60) - 1000 = 360. The value is
                // clamped to zero when the input already sits above the new bottom.
                int yOffset = Math.max(0, (loc[1] + inputView.getHeight() + r.top) - bottom);
                // scrollTo is absolute, so a further shrink replaces the earlier offset instead of
                // adding to it.
                decorView.scrollTo(0, yOffset);
                scrollOffset = yOffset;

                if (callback != null) callback.onKeyboardShown(yOffset, r.top);
            } else if (bottom > lastBottom) {
                decorView.scrollTo(0, 0);
                if (callback != null) callback.onKeyboardHidden();
            }
            // The baseline moves only when the bottom changes. An equal bottom leaves the scroll
            // and the callback untouched.
            if (bottom != lastBottom) {
                KeyboardScroller.KeyboardLayoutListener.this.lastBottom = bottom;
            }
        }
    }

    /**
     * onKeyboardShown receives the scroll that was applied and the top edge of the visible frame.
     */
    public interface ScrollCallback {
        void onKeyboardShown(int scrollOffset, int topOffset);

        void onKeyboardHidden();
    }
}
