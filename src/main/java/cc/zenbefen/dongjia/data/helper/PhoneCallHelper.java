package cc.zenbefen.dongjia.data.helper;

import android.app.Activity;
import android.text.TextUtils;

import cc.zenbefen.dongjia.lib.config.shell.AppUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;

/**
 * Opens the dialer of the older screens; an empty number dials the customer service line.
 */
public class PhoneCallHelper {

    public static void call(Activity activity, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = ServiceFactory.create(SettingService.class).getServicePhoneNumber();
        }
        AppUtils.callPhone(activity, phoneNumber);
    }
}
