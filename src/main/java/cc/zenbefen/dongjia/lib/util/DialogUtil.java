package cc.zenbefen.dongjia.lib.util;

import android.app.Dialog;

public final class DialogUtil {

    private DialogUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Dismisses a showing dialog; a null or hidden dialog, or one whose window is already gone,
     * is left alone.
     */
    public static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
