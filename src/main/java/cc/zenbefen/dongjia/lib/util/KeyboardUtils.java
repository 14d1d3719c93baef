/*
 * Hides or shows the soft keyboard through InputMethodManager, and each method returns silently
 * when the activity, window, service or window token it needs is missing. Hiding always works from
 * a window token: the focused view's, a dialog's decor view's, or a given EditText's. Showing
 * first makes the EditText focusable and focused, then asks for the keyboard.
 */
package cc.zenbefen.dongjia.lib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        Window w = activity.getWindow();
        if (w == null) {
            return;
        }

        // Only the focused view's token is used, so with no focused view nothing is hidden.
        View v = w.getCurrentFocus();
        if (imm.isActive() && v != null) {
            IBinder binder = v.getWindowToken();
            if (binder != null) {
                imm.hideSoftInputFromWindow(binder, 0);
            }
        }
    }

    public static void hideKeyboardInDialog(Dialog dialog) {
        Window w = dialog.getWindow();

        if (w == null) {
            return;
        }

        // peekDecorView returns the decor only if it already exists, so a dialog whose window has
        // not been built returns here without one being created.
        View v = w.peekDecorView();
        if (v == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        IBinder binder = v.getWindowToken();
        if (binder != null) {
            imm.hideSoftInputFromWindow(binder, 0);
        }
    }

    public static void hideKeyboardFrom(Activity activity, EditText editText) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        IBinder binder = editText.getWindowToken();
        if (binder != null) {
            imm.hideSoftInputFromWindow(binder, 0);
        }
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Focus is set before showSoftInput because that call acts on a view that has focus; these
        // three steps run even when the service lookup below returns null.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Same as hideKeyboardFrom: the EditText's own token is used, not the focused view's.
     */
    public static void hideKeyboard(Activity activity, EditText editText) {
        hideKeyboardFrom(activity, editText);
    }
}
