/*
 * Holds the process-wide Application and a debug flag for static access. init must run first: it
 * stores the Application and computes the flag once. The flag is true when the manifest meta-data
 * DONGJIA_DEBUG is true or when a boolean saved in private shared preferences is true. setDebug
 * writes that saved value and updates the cached flag, so the choice survives restarts.
 * getApplication throws when init has not run.
 */
package cc.zenbefen.dongjia.lib.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 获取的 全局Application 设置debug-mode
 * 请在AndroidManifest.xml加入以下，指定是否是DebugMode
 * {@code <meta-data android:name="DONGJIA_DEBUG" android:value="false"/>}
 */
public class AppContext {

    private AppContext() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static final String PREFS_NAME = "cc_zenbefen_dongjia_lib_util_config";

    private static final String SETTINGS_DEBUG_KEY = "SystemSettingsDebug";

    private static Application application;

    private static boolean debugEnabled;

    public static void init(Application app) {
        application = app;
        // isDebug only returns this cached value, so nothing is re-read until init runs again.
        debugEnabled = checkDebugFlag(app);
    }

    public static Application getApplication() {
        if (application == null) {
            throw new NullPointerException("u should init first");
        }
        return application;
    }

    public static boolean isDebug(){
        return debugEnabled;
    }

    // debug if either the manifest meta-data or the saved setting says so
    private static boolean checkDebugFlag(Application application) {
        boolean debugByManifestFlag = readMetaBoolean(application, "DONGJIA_DEBUG", false);
        boolean debugByOld = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(SETTINGS_DEBUG_KEY, false);
        return debugByManifestFlag || debugByOld;
    }

    public static void setDebug(final boolean debug) {
        getApplication()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(SETTINGS_DEBUG_KEY, debug).commit();
        // commit writes synchronously, so the preference is stored before the in-memory flag
        // changes.
        debugEnabled = debug;
    }

    private static boolean readMetaBoolean(final Context context, final String metaName, final boolean test) {
        boolean modeFlag = false;
        try {
            final ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // When the manifest has no meta-data, metaData is null and the exception is caught
            // below. The result is then false, not the default passed in.
            modeFlag = info.metaData.getBoolean(metaName, test);
        } catch (final Exception e) {
            modeFlag = false;
        }
        return modeFlag;
    }
}
