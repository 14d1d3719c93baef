// Stand-in for an unidentified obfuscated utility library's com.a.a.a.e (not served); the name is
// the one the code calls.
package com.a.a.a;

import android.app.Application;
import android.content.pm.PackageManager;

public class e {

    /** The application's version name, null when it cannot be read. */
    public static String j(Application application) {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }
}
