/*
 * The maker and model come from the static Build values. The version code is read from this app's
 * own package through the package manager.
 */
package cc.zenbefen.dongjia.rose.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppInfoUtils {

    /**
     * Maker and model, separated by a space.
     */
    public static String getOsModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * 0 when the package cannot be read.
     */
    public static long getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode returns versionCode in the low 32 bits and versionCodeMajor in
            // the high 32 bits.
            return info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
