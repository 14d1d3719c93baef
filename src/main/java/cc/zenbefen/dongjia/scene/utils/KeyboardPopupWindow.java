/*
 * Measures the soft keyboard height with an invisible popup that has zero width and full height.
 * On each global layout of its content, the visible display bottom is compared with the largest
 * bottom seen so far, and the difference is reported to the listener. show() must run before any
 * heights arrive. onConfigurationChanged clears the remembered maximum so that a new orientation
 * is measured afresh, and release() drops the listener and dismisses the popup.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class KeyboardPopupWindow extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardHeightListener {
        void onHeightChanged(int height);
    }

    private final View anchorView;
    private final Activity activity;

    /**
     * The largest visible-frame bottom seen so far, which is taken as the bottom with the keyboard
     * closed. Zero means nothing has been measured yet.
     */
    private int maxHeight = 0;

    private KeyboardHeightListener callback;

    public KeyboardPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;

        anchorView = new View(activity);
        setContentView(anchorView);
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Resizing for the input method lets the popup window shrink when the keyboard opens, and
        // that moves the bottom of its visible frame.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
    }


    public KeyboardPopupWindow show() {
        if (!isShowing()
                && activity != null
                && !activity.isFinishing()
                && activity.getWindow() != null) {
            final View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                // Showing is posted to the decor view and checked again when it runs, because the
                // activity may finish or the window may detach in between.
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only show while the activity is alive and the decor view is attached
                        if (!activity.isFinishing() && decorView.getWindowToken() != null) {
                            showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
                        }
                    }
                });
            }
        }
        return this;
    }

    public KeyboardPopupWindow setCallback(KeyboardHeightListener callback) {
        this.callback = callback;
        return this;
    }

    public void onConfigurationChanged(Configuration configuration) {
        maxHeight = 0;
    }

    public void release() {
        callback = null;
        dismiss();
    }


    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        anchorView.getWindowVisibleDisplayFrame(rect);
        if (rect.bottom > maxHeight) {
            maxHeight = rect.bottom;
        }

        // Example: maxHeight 2000 and rect.bottom 1200 report 800. With the keyboard closed both
        // values match and 0 is reported.
        int currentHeight = maxHeight - rect.bottom;
        if (currentHeight < 0) {
            currentHeight = 0;
        }

        if (callback != null) {
            callback.onHeightChanged(currentHeight);
        }
    }
}
