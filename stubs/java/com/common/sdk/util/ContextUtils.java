// Stand-in for the in-house common module's com.common.sdk.util.ContextUtils (not in the
// repository).
package com.common.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class ContextUtils {

    /** The client description: package, its version name, the system version and the model. */
    public static String getClientInfo(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
