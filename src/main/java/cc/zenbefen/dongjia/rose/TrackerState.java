/*
 * Process-wide tracking state read by EventTracker: init stores the application context, key,
 * config and debug flag, and captures device, OS, app version, screen, time zone and locale values
 * once; setPageId and setUserId then update the current page, referer and user.
 */
package cc.zenbefen.dongjia.rose;

import android.content.Context;

import cc.zenbefen.dongjia.rose.util.AppInfoUtils;
import cc.zenbefen.dongjia.rose.util.DeviceIdUtils;
import cc.zenbefen.dongjia.rose.util.ScreenUtil;

import java.util.Locale;
import java.util.TimeZone;

public class TrackerState {

    static Context appContext;

    public static boolean debug;
    static long userId;
    static String pageId = "";
    static String refererId = "";

    public static SdkConfig config;
    public static String appKey;

    public static String deviceIdentifier;
    public static String osModel;
    public static String appVersionCode;
    public static String screenSize;
    public static String timeZone;
    public static String locale;
    public static String platform;

    public static void init(Context appContext, String appKey, SdkConfig sdkConfig, boolean debug) {
        // Only the application context is kept, so no Activity is held; the other lookups use the
        // context as passed.
        TrackerState.appContext = appContext.getApplicationContext();
        TrackerState.appKey = appKey;
        TrackerState.config = sdkConfig;
        deviceIdentifier = DeviceIdUtils.getDeviceIdentifier(appContext);
        osModel = AppInfoUtils.getOsModel();
        appVersionCode = String.valueOf(AppInfoUtils.getAppVersionCode(appContext));
        screenSize = ScreenUtil.getScreenWidth(appContext) + "x" + ScreenUtil.getScreenHeight(appContext);
        timeZone = TimeZone.getDefault().getID();
        Locale l = Locale.getDefault();
        // Language and country joined by an underscore, for example zh_CN.
        locale = l.getLanguage() + "_" + l.getCountry();
        TrackerState.debug = debug;
    }

    protected static synchronized void setPageId(String pid) {
        if (pid != null && pid.length() > 100) {
            pid = pid.substring(0, 100);
        }
        // A new page id moves the old one into refererId: on page a, setPageId("b") leaves referer
        // a and page b; repeating b, or passing null while the page is empty, changes nothing. Ids
        // over 100 characters are cut first.
        if (!isSameOrBothEmpty(pid, TrackerState.pageId)) {
            TrackerState.refererId = TrackerState.pageId;
            TrackerState.pageId = pid;
        }
    }

    public static synchronized void setUserId(long userId) {
        TrackerState.userId = userId;
    }

    /**
     * Null and empty count as equal; otherwise both must be non-empty and equal.
     */
    static boolean isSameOrBothEmpty(CharSequence s, CharSequence o) {
        return (s == null || s.length() == 0) && (o == null || o.length() == 0)
                || (s != null && s.length() != 0)
                && (o != null && o.length() != 0)
                && s.equals(o);
    }
}
