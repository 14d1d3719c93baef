package cc.zenbefen.dongjia.ordermanager.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import cc.zenbefen.dongjia.ordermanager.utils.TextDialogUtils;

/**
 * The dialog asking the seller to confirm a price change the server questioned.
 */
public class DialogHelper {

    public static AlertDialog.Builder createBuilder(Context context, String message) {
        return TextDialogUtils.createTipDialog((Activity) context, message);
    }
}
