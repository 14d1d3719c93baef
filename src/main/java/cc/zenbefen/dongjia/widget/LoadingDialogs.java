package cc.zenbefen.dongjia.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * The older publishing screens' name for LoadingDialog: a new loading dialog with the text; the
 * caller shows and dismisses it.
 */
public class LoadingDialogs {

    public static Dialog create(Context context, String content) {
        return LoadingDialog.createLoadingDialog(context, content);
    }

    public static Dialog create(Context context, String content, boolean cancelable) {
        Dialog dialog = LoadingDialog.createLoadingDialog(context, content);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
