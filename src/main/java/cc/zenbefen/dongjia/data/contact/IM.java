package cc.zenbefen.dongjia.data.contact;

import android.app.Activity;

import cc.zenbefen.dongjia.lib.config.shell.AppUtils;

/**
 * Contacting the other party of an order: a phone call opens the dialler.
 */
public class IM {

    public static void call(Activity activity, String phone) {
        AppUtils.callPhone(activity, phone);
    }
}
