/*
 * Shows short toasts from any thread. On the main thread the toast is made at once with the
 * caller's application context. Otherwise it is posted to the main looper and built there from
 * AppContext's Application, which needs AppContext.init to have run. A null context drops the
 * message on every path. The show overloads and the int showToast only forward to these two
 * methods.
 */
package cc.zenbefen.dongjia.lib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void showToast(final Context context, final CharSequence text) {
        if (context == null) {
            return;
        }

        // Comparing loopers tells whether the caller is on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // AppContext.getApplication throws when init was never called. Because this
                    // runs on the main thread later, the failure appears there, not in the caller.
                    Toast.makeText(AppContext.getApplication(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToastRes(final Context context, final int resId) {
        if (context == null) {
            return;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppContext.getApplication(), resId, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void show(Context context, int resId) {
        showToastRes(context, resId);
    }

    /**
     * As showToast, with the text from a string resource.
     */
    public static void showToast(Context context, int resId) {
        showToastRes(context, resId);
    }
}
