package cc.zenbefen.dongjia.im.util;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

/**
 * Builder for the plain confirm dialogs: a title and a message; the caller adds the buttons.
 */
public class AlertDialogHelper {

    public static AlertDialog.Builder createBuilder(Context context, @StringRes int title, @StringRes int message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message);
    }
}
