/*
 * Shows a single indeterminate progress dialog held in a static field, with a red spinner in a
 * white frame. show3 first dismisses any dialog still showing, so at most one is open at a time.
 * The field is cleared either by dismiss or by a dismiss listener when the dialog closes another
 * way. Calls touch shared static state.
 */
package cc.zenbefen.dongjia.lib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

public class LoadingDialog {
    /**
     * Holds the dialog now showing, or null; only show3, dismiss and the dismiss listener change
     * it.
     */
    private static Dialog loadingDialog;

    public static void show3(Context ctx){
        dismiss();
        // A finishing activity cannot host a new dialog, so nothing is shown in that case.
        if(ctx instanceof Activity && ((Activity) ctx).isFinishing())  return;
        FrameLayout layout = new FrameLayout(ctx);
        layout.setBackground(new ColorDrawable(Color.WHITE));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dp2px(10);
        params.rightMargin = DensityUtils.dp2px(10);
        params.leftMargin = DensityUtils.dp2px(10);
        params.bottomMargin = DensityUtils.dp2px(10);
        final ProgressBar progressBar = new ProgressBar(ctx);
        progressBar.setIndeterminate(true);
        progressBar.setLayoutParams(params);
        layout.addView(progressBar);
        final Drawable drawable = progressBar.getIndeterminateDrawable();
        if (drawable != null)
            drawable.setColorFilter(Color.parseColor("#FFC63535"), PorterDuff.Mode.SRC_IN);
        loadingDialog = new AlertDialog.Builder(ctx, R.style.Theme_AppCompat_Light_Dialog_Alert).setView(layout).create();
        loadingDialog.show();
        // The window size is set after show(); it fixes the width at 100dp and lets the height
        // follow the content.
        final Window window = loadingDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final WindowManager.LayoutParams windowAttributes = window.getAttributes();
            if (windowAttributes != null)
                lp.copyFrom(windowAttributes);
            lp.width = DensityUtils.dp2px(100);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the static reference when the dialog closes other than through dismiss,
                // such as by the back key.
                loadingDialog = null;
            }
        });
    }
    public static void show(Context ctx) {
        show3(ctx);
    }

    public static void dismiss() {
        // Does nothing when no dialog exists or it is already hidden.
        if (loadingDialog == null || !loadingDialog.isShowing()) return;
        try {
            if (loadingDialog.isShowing()) {
                // Removes the listener first so closing here does not run it; the field is then
                // cleared directly.
                loadingDialog.setOnDismissListener(null);
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            // If dismissing throws, the reference is still dropped so the next show starts fresh.
            loadingDialog = null;
        }
    }
}
