/*
 * Static forwarders to LoadingDialog: show and show3 both call show3, and dismiss and hide both
 * call dismiss, so each pair behaves the same.
 */
package cc.zenbefen.dongjia.lib.util;

import android.content.Context;

/**
 * 全局加载框，转交给 {@link LoadingDialog}（同一时间最多一个）。
 */
public final class LoadingUtils {

    private LoadingUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void show(Context context) {
        LoadingDialog.show3(context);
    }

    public static void show3(Context context) {
        LoadingDialog.show3(context);
    }

    public static void dismiss() {
        LoadingDialog.dismiss();
    }

    public static void hide() {
        LoadingDialog.dismiss();
    }
}
