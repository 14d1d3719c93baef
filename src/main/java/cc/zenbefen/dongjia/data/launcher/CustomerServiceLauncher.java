package cc.zenbefen.dongjia.data.launcher;

import android.app.Activity;

import cc.zenbefen.dongjia.lib.config.shell.AppUtils;

/**
 * Opens the dialer with the customer service phone.
 */
public class CustomerServiceLauncher {

    public static void launch(Activity activity, String phone) {
        AppUtils.callPhone(activity, phone);
    }
}
