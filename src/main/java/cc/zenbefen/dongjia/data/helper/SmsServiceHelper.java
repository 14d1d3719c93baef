package cc.zenbefen.dongjia.data.helper;

import android.app.Activity;

import cc.zenbefen.dongjia.lib.util.KeyboardUtils;

/**
 * Input helpers of the older screens.
 */
public class SmsServiceHelper {

    public static void hideSoftInput(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }
}
