/*
 * Builds and shows two-button confirm dialogs labelled 取消 and 确定, and passes loading-box calls on
 * to LoadingDialog. The three showConfirmDialog overloads differ in their callback type. The
 * Runnable one dismisses the dialog and then runs the callback. The View.OnClickListener one wraps
 * its listeners into that Runnable form. The DialogInterface one hands its listeners straight to
 * the builder.
 */
package cc.zenbefen.dongjia.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cc.zenbefen.dongjia.lib.util.LoadingDialog;

/**
 * 确认对话框与加载框。确认框的确定按钮运行给定操作；取消操作为 null 时只关闭对话框。
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static AlertDialog.Builder createDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message);
    }

    public static void showConfirmDialog(Context context, String title, String message,
                                         Runnable onConfirm, Runnable onCancel) {
        // Showing a dialog on a finishing activity can fail with a bad window token, so the call
        // returns and no callback runs.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        createDialog(context, title, message)
                .setNegativeButton("取消", (dialog, which) -> {
                    // The dialog is dismissed before the callback runs, so it is already gone when
                    // onCancel starts; a null callback just closes the dialog.
                    dialog.dismiss();
                    if (onCancel != null) {
                        onCancel.run();
                    }
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                })
                .show();
    }

    public static void showConfirmDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener onConfirm,
                                         DialogInterface.OnClickListener onCancel) {
        // The same finishing check applies, so these listeners are never attached to a finishing
        // activity's dialog.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // The listeners go to the builder as they are; a null one leaves its button to simply
        // close the dialog.
        createDialog(context, title, message)
                .setNegativeButton("取消", onCancel)
                .setPositiveButton("确定", onConfirm)
                .show();
    }

    /**
     * The view passed to the listeners is null.
     */
    public static void showConfirmDialog(Context context, String title, String message,
                                         View.OnClickListener onConfirm, View.OnClickListener onCancel) {
        showConfirmDialog(context, title, message,
                (Runnable) () -> {
                    if (onConfirm != null) {
                        onConfirm.onClick(null);
                    }
                },
                (Runnable) () -> {
                    if (onCancel != null) {
                        onCancel.onClick(null);
                    }
                });
    }

    public static void showLoading(Context context) {
        LoadingDialog.show3(context);
    }

    public static void dismissLoading() {
        LoadingDialog.dismiss();
    }
}
