/*
 * Reports whether the soft keyboard is showing by listening to global layout passes on a root view
 * and comparing that view's height with the window's visible frame. An attach method must run
 * before detach, since detach uses the view and listener stored by the attach. Every layout pass
 * re-checks the gap, but the optional listener hears only changes of state.
 */
package cc.zenbefen.dongjia.lib.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

public class KeyboardObserver {

    /**
     * Computed once at class load by converting 100 dp to pixels through DensityUtils; the height
     * gap must exceed this many pixels before the keyboard counts as shown.
     */
    private static final int THRESHOLD = DensityUtils.dpToPx(100f);

    private boolean keyboardVisible = false;

    private OnVisibilityChangedListener listener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View root;

    public void attachToFragment(Fragment fragment) {
        View root = fragment.getView();
        attachToView(root);
    }

    public void attachToActivity(Activity activity) {
        View root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        attachToView(root);
    }

    public void attachToView(View view) {
        root = view;

        // Each attach replaces the stored view and listener, so after two attaches detach removes
        // only the latest registration.
        layoutListener = () -> checkKeyboardVisibility(view);
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void checkKeyboardVisibility(View root) {
        Rect r = new Rect();
        // r will be populated with the coordinates of your view that area still visible.
        root.getWindowVisibleDisplayFrame(r);

        // Example: a root height of 2000 px with a visible frame from 0 to 1200 gives a gap of 800
        // px, which counts as shown whenever 100 dp is fewer than 800 px.
        int heightDiff = root.getRootView().getHeight() - (r.bottom - r.top);
        if (heightDiff > THRESHOLD) { // if more than 100dp, its probably a keyboard...
            if (!keyboardVisible) {
                keyboardVisible = true;
                if (listener != null) {
                    listener.onVisibilityChanged(true);
                }
            }
        } else {
            if (keyboardVisible) {
                keyboardVisible = false;
                if (listener != null) {
                    listener.onVisibilityChanged(false);
                }
            }
        }
    }

    public KeyboardObserver setListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public void detach() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }
}
