// Stand-in for the vendored litesuits android-common litesuits.common.utils.DialogUtil (not
// served); the obfuscated litesuits.common.a.f call sites use this name.
package litesuits.common.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogUtil {

    /** A builder with the title and message set from string resources (0 leaves one unset). */
    public static AlertDialog.Builder dialogBuilder(Context context, int titleResId, int msgResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (titleResId != 0) {
            builder.setTitle(titleResId);
        }
        if (msgResId != 0) {
            builder.setMessage(msgResId);
        }
        return builder;
    }
}
