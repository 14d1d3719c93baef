/*
 * call and dial both hand the activity and number to AppUtils.callPhone, so the two behave exactly
 * the same.
 */
package cc.zenbefen.dongjia.data.util;

import android.app.Activity;

import cc.zenbefen.dongjia.lib.config.shell.AppUtils;

/**
 * Opens the dialler with a phone number.
 */
public class PhoneUtils {

    public static void call(Activity activity, String phone) {
        AppUtils.callPhone(activity, phone);
    }

    public static void dial(Activity activity, String phone) {
        AppUtils.callPhone(activity, phone);
    }
}
