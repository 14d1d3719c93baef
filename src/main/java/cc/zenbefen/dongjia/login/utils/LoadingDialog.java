/*
 * Manages one app-wide indeterminate spinner dialog through a static field. showLoading first
 * closes any dialog already tracked, then builds a ProgressBar inside a FrameLayout, shows it in
 * an AlertDialog and narrows the window to 100dp. dismissLoading closes the dialog only when its
 * host can still take it, and always forgets the reference. Both methods touch views, so they
 * belong on the main thread.
 */
package cc.zenbefen.dongjia.login.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import cc.zenbefen.dongjia.lib.util.DensityUtils;

public class LoadingDialog {
    /**
     * At most one dialog is tracked; it keeps its Context reachable until dismissLoading clears
     * the field.
     */
    private static Dialog dialog;

    public static void showLoading(Context context) {
        // A finishing Activity cannot reliably show a new window, so the request is dropped with
        // nothing shown.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        // Closes any earlier spinner so that repeated calls replace it instead of stacking
        // dialogs.
        LoadingDialog.dismissLoading();
        FrameLayout layout = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dpToPx(10.0F);
        params.rightMargin = DensityUtils.dpToPx(10.0F);
        params.leftMargin = DensityUtils.dpToPx(10.0F);
        params.bottomMargin = DensityUtils.dpToPx(10.0F);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setLayoutParams(params);
        layout.addView(progressBar);
        dialog = new AlertDialog.Builder(context).setView(layout).create();
        dialog.show();

        // Sized after show(), so these values replace the window layout that takes effect when the
        // dialog is shown.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params1 = new WindowManager.LayoutParams();
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                // Copying first keeps every other window attribute and changes only width and
                // height.
                params1.copyFrom(attributes);
            }
            params1.width = DensityUtils.dpToPx(100.0F);
            params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params1);
        }
    }

    public static void dismissLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                // The dialog's context wraps the one passed to showLoading; unwrapping it recovers
                // the Activity so its state can be checked.
                Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    // For a finishing or destroyed Activity, dismiss is skipped and only the
                    // reference below is cleared.
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        dialog.dismiss();
                    }
                } else {
                    // For non-Activity contexts, any exception thrown by dismiss is swallowed.
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            }
            // Cleared even when dismiss was skipped, so the next showLoading starts fresh.
            dialog = null;
        }
    }
}
