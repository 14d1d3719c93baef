package cc.zenbefen.dongjia.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.lib.config.AppConfig;

/**
 * Static access points that the older screens read from the application: one preference store
 * (under four names), the application context, and the login, build and test-mode checks. The store
 * is the same "app_info" file that core.preferences.AppPreference keeps, so the cookie, token expiry,
 * phone-code time and service settings written here are the ones the current code reads. The
 * context, test mode and build come from lib.config.AppConfig, the login state from UserSession.
 * Nothing here works before AppConfig has been initialised at start-up.
 */
public class ZenbeFenApplication {

    private static final String PREF_NAME = "app_info";

    public static final SharedPreferences mPrefrence = getIns().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    public static final SharedPreferences preferences = mPrefrence;
    public static final SharedPreferences sharedPreferences = mPrefrence;
    public static final SharedPreferences prefs = mPrefrence;

    private ZenbeFenApplication() {
    }

    public static Application getIns() {
        return (Application) AppConfig.getAppContext();
    }

    public static Application getInstance() {
        return getIns();
    }

    public static boolean isLoggedIn(Context context) {
        return UserSession.INSTANCE.isLoggedIn();
    }

    public static boolean isTestMode(Context context) {
        return AppConfig.isTestMode();
    }

    public static boolean isDebug(Context context) {
        return !AppConfig.isReleaseBuild();
    }

    /**
     * True while the activity can still show something: not null, not finishing, not destroyed.
     */
    public static boolean checkActivity(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Ends the process, so that settings read once at start-up are read again on the next start.
     */
    public static void kill() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
