/*
 * Watches every global layout of an activity's decor view and reports each time the keyboard is
 * shown or hidden. The constructor registers at once, and onGlobalLayout compares the bottom of
 * the visible frame with the decor height. visible holds the last reported state, so only changes
 * reach the listener. destroy unregisters and drops the listener.
 */
package cc.zenbefen.dongjia.Utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的显示与隐藏：窗口可见区域比根布局矮出屏幕高度的 1/4 以上时视为键盘显示。
 */
public class KeyboardVisibilityHelper {

    public interface OnVisibilityChangedListener {
        /**
         * @param height the keyboard height in pixels, 0 when hidden
         */
        void onKeyboardChanged(boolean visible, int height);
    }

    private final View rootView;

    private OnVisibilityChangedListener listener;

    /**
     * Starts false, so a first layout with the keyboard hidden reports nothing.
     */
    private boolean visible;

    /**
     * Kept in a field so that destroy removes the same object that was added; a new method
     * reference would be a different listener.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::onGlobalLayout;

    public KeyboardVisibilityHelper(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
    }

    private void onGlobalLayout() {
        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        int screenHeight = rootView.getHeight();
        // Example: a decor height of 2000 and a frame bottom of 1300 give 700, which is above 2000
        // / 4 = 500, so the keyboard counts as visible with a height of 700.
        int keyboardHeight = screenHeight - frame.bottom;
        boolean nowVisible = keyboardHeight > screenHeight / 4;
        if (nowVisible != visible) {
            visible = nowVisible;
            if (listener != null) {
                listener.onKeyboardChanged(nowVisible, nowVisible ? keyboardHeight : 0);
            }
        }
    }

    /**
     * Stops listening; call when the activity is destroyed.
     */
    public void destroy() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        listener = null;
    }
}
