package cc.zenbefen.dongjia.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Builds the loading dialog (LoadingDialog's layout with its message in textview_content). The
 * dialog is returned unshown.
 */
public class LoadingDialogHelper {

    public static Dialog create(Context context, String message) {
        return LoadingDialog.createLoadingDialog(context, message);
    }

    public static Dialog create(Context context, String message, boolean cancelable) {
        Dialog dialog = LoadingDialog.createLoadingDialog(context, message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    public static Dialog createCancelable(Context context, String message, boolean cancelable) {
        return create(context, message, cancelable);
    }
}
