package cc.zenbefen.dongjia.data.launcher;

import android.app.Activity;
import android.content.Context;

import cc.zenbefen.dongjia.lib.config.shell.AppUtils;
import cc.zenbefen.dongjia.qiyukf.QiYuManager;

/**
 * Opens the dialer with the customer service phone.
 */
public class CustomerServiceLauncher {

    public static void launch(Activity activity, String phone) {
        AppUtils.callPhone(activity, phone);
    }

    /**
     * Starts the customer service (Qiyu) again, e.g. after the server addresses changed.
     */
    public static void init(Context context) {
        QiYuManager.init((android.app.Application) context.getApplicationContext());
    }

    /**
     * The older web page's name for launch.
     */
    public static void open(Activity activity, String phone) {
        launch(activity, phone);
    }

    /**
     * Dials the customer service phone stored in AppPreference.
     */
    public static void launch(Activity activity) {
        launch(activity, cc.zenbefen.dongjia.core.preferences.AppPreference.getInstance().getSystemServicePhone());
    }
}
