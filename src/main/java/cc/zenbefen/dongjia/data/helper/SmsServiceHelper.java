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

    /**
     * Calls the customer service phone (the given number, or the app's service number when empty).
     */
    public static void open(Activity activity, String phone) {
        cc.zenbefen.dongjia.lib.config.shell.AppUtils.callPhone(activity, android.text.TextUtils.isEmpty(phone)
                ? cc.zenbefen.dongjia.portal.ServiceFactory.create(cc.zenbefen.dongjia.service.SettingService.class).getServicePhoneNumber()
                : phone);
    }
}
