/*
 * Opens the system dialer with a number filled in and ignores a null activity, an empty number or
 * a missing dialer app.
 */
package cc.zenbefen.dongjia.lib.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class PhoneUtils {

    private PhoneUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 打开拨号界面并填入号码，不直接拨出，因此无需 CALL_PHONE 权限。
     * An empty number or a device without a dialer does nothing.
     */
    public static void dial(Activity activity, String phoneNumber) {
        if (activity == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // The number is appended as given after the scheme, so "10086" becomes tel:10086.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
