package cc.zenbefen.dongjia.ordermanager.helper;

import android.app.Activity;
import android.app.AlertDialog;

import cc.zenbefen.dongjia.ordermanager.utils.TextDialogUtils;

/**
 * The dialog asking the seller to confirm a price change the server questioned.
 */
public class PriceConfirmDialogs {

    public static AlertDialog.Builder createBuilder(Activity activity, String message) {
        return TextDialogUtils.createTipDialog(activity, message);
    }
}
