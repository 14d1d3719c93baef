/*
 * Static helpers over the Android platform: one reads a value from this app's manifest meta-data
 * as text, the other opens the system dialer with a number already filled in.
 */
package cc.zenbefen.dongjia.lib.config.shell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 应用相关工具：读取 manifest meta-data、拨打电话
 */
public class AppUtils {

    private AppUtils() {
    }

    /**
     * Reads an application meta-data value as text. A missing key or any failure gives
     * defaultValue.
     */
    public static String getMetaData(Context context, String name, String defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(name)) {
                Object value = info.metaData.get(name);
                // A key that is present but mapped to null still falls back to defaultValue. Any
                // other value, such as an integer or boolean entry, comes back in its string form.
                return value == null ? defaultValue : String.valueOf(value);
            }
        } catch (Exception e) {
            // A failed package lookup is printed and control falls through to return defaultValue.
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 打开拨号界面，号码为空时不做处理
     */
    public static void callPhone(Activity activity, String phone) {
        if (activity == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only shows the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
