/*
 * Holds app-wide configuration in static fields: version and platform constants, channel, device
 * and access tokens, build type, test mode, the menu config and privacy consent. init must run
 * first: it stores the application context, build type, token lifetime and access token, and
 * resolves the channel and stored device token. incrementLaunchCount relies on the stored context,
 * and getConfig relies on the build type. Setters for tokens persist to SharedPreferences as well
 * as updating the field. The privacy flag is saved by agreePrivacyProtocol and read back by
 * isPrivacyProtocolAgreed.
 */
package cc.zenbefen.dongjia.lib.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import cc.zenbefen.dongjia.lib.config.menu.MenuConfig;
import cc.zenbefen.dongjia.lib.config.shell.AppUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.DebugLog;

/**
 * 系统全局配置
 */
public class AppConfig {
    public static final String CONTENT_TYPE_JSON = "Content-type: application/json";

    public static final String CONTENT_TYPE_FORM = "content-type: application/x-www-form-urlencoded";

    public static final String VERSION_NAME = "6.0.5";

    public static final int VERSION_CODE = 52005;

    public static final String APP_ID = "105310";

    public static final String PLATFORM_ID = "17";

    /**
     * Set by initDeviceInfo from resolveChannel; null before init.
     */
    public static String channel;

    /**
     * Returned by getDeviceInfo only after privacy consent; before that callers get an empty
     * string.
     */
    @Deprecated
    public static String deviceInfo = "null|null|null|null";

    @Deprecated
    public static String legacyInfo = "";

    @Deprecated
    public static String legacyExtra = "";
    /**
     * In-memory copy of the "devide_token" entry in the app_info preferences; setDeviceToken
     * updates both.
     */
    public static String deviceToken;
    public static Context appContext;
    public static int tokenExpireTime;
    /**
     * Set by incrementLaunchCount to the persisted count plus one.
     */
    public static int launchCount;
    /**
     * 是否已同意隐私协议
     */
    public static boolean privacyAgreed;

    public static boolean sdkEnabled = true;

    public static int eventCount;

    /**
     * Key under which agreement is saved as "v1" in the advertisement_file preferences.
     */
    private static final String PROTOCOL_KEY = "KEY_APP_PROTOCOL";
    private static final String ADVERTISEMENT_FILE = "advertisement_file";

    private static String servicePhone = "400-000-0000";

    private static final String SERVICE_TEL_BACKUP = "（0000）5555-0100";
    /**
     * Mirrors the device UUID kept in ConfigPrefs; getAccessToken maps null to an empty string.
     */
    private static String accessToken = "";

    /**
     * 当前的编译配置（环境）
     */
    private static String buildType;

    /**
     * Held only in memory, so it is false again on each process start.
     */
    private static boolean testMode;

    /**
     * Created lazily by getConfig for the current build type.
     */
    private static MenuConfig config;

    /**
     * 获取全局上下文
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Called by ConfigInitializer before keys and server URLs are applied. The application context
     * is stored instead of the given one, so no activity is held in a static field.
     */
    static void init(Context context, String buildType) {
        appContext = context.getApplicationContext();

        AppConfig.buildType = buildType;

        tokenExpireTime = ConfigPrefs.getInstance(context).getHttpTokenExpiredTime();

        accessToken = ConfigPrefs.getInstance(context).getDeviceUuid();
        initDeviceInfo(context);
    }

    private static void initDeviceInfo(Context context) {
        channel = resolveChannel(context);
        // A failure reading the preferences is swallowed, leaving deviceToken unchanged.
        try {
            SharedPreferences preferences = context.getSharedPreferences(
                    "app_info", 0);
            deviceToken = preferences.getString("devide_token", "");
        } catch (Exception ex) {

        }
    }

    /**
     * buildType is null before init, which makes this false.
     */
    public static boolean isReleaseBuild() {
        return "release".equals(AppConfig.getBuildType());
    }

    public static void initSdks(Context context) {
        DeviceInitializer.ensureInitialized(context);

    }

    /**
     * Tries two sources in order and returns the first one EmptyUtils.isEmpty3 does not reject:
     * the value from the b_2 call, then a manifest meta-data entry. If both are rejected, the
     * fixed fallback channel is returned.
     */
    static String resolveChannel(Context context) {
        // 渠道包中的渠道信息
        String channel = com.b.a.b.b_2.a(context);
        //合法性校验
        if(!EmptyUtils.isEmpty3(channel)){
            return channel;
        }
        // AndroidManifest.xml中的meta-data
        channel = AppUtils.getMetaData(context, "UMENG_CHANNEL", null);
        if(!EmptyUtils.isEmpty3(channel)){
            return channel;
        }
        return "dongjia_other";
    }

    public static Uri getApiUri() {
        return Uri.parse(ServerUrls.wxWebUrl);
    }

    /**
     * The custom-made works guide, a page of the web server like WebUrls' h5 pages.
     */
    public static String getCustomGuideUrl() {
        // appendEncodedPath adds the segment without escaping it, after any path the web base URL
        // already has.
        return getApiUri().buildUpon().appendEncodedPath("h5-customGuide").toString();
    }

    public static Uri getShopUri() {
        return Uri.parse("https://m.shop.example/");
    }

    public static void setDeviceToken(Context context, String deviceToken) {
        AppConfig.deviceToken = deviceToken;

        try {
            SharedPreferences preferences = context.getSharedPreferences(
                    "app_info", 0);
            // commit writes synchronously, so the token is on disk before this method returns.
            preferences.edit().putString("devide_token", deviceToken).commit();
        } catch (Exception e) {
        }
    }

    public static String getDeviceInfo() {
        // privacy check
        if (!privacyAgreed) {
            // Before consent no device information is handed out, whatever deviceInfo holds.
            return "";
        }
        return deviceInfo;
    }

    public static String getBuildType() {
        return buildType;
    }
    public static boolean isTestMode() {
        return testMode;
    }

    public static void setTestMode(boolean testMode) {
        AppConfig.testMode = testMode;
    }

    /**
     * Builds the whole config on first use. After that, if a config given to setConfig lacks a
     * seller or buyer menu, each missing one is copied from a freshly built config for the current
     * build type. Menus already present are left alone.
     */
    public static MenuConfig getConfig() {
        if (config == null) {
            setConfig(MenuConfig.createForEnvironment(AppConfig.getBuildType()));
        } else {
            if (null == config.getSellerMenu()) {
                config.setSellerMenu(MenuConfig.createForEnvironment(AppConfig.getBuildType()).getSellerMenu());
            }
            if (null == config.getBuyerMenu()) {
                config.setBuyerMenu(MenuConfig.createForEnvironment(AppConfig.getBuildType()).getBuyerMenu());
            }
        }
        return config;
    }

    public static void setConfig(MenuConfig config) {
        AppConfig.config = config;
    }



    /**
     * 标记已同意隐私协议并保存
     */
    public static void agreePrivacyProtocol(Context context) {
        DebugLog.debug("config", "set isAgreeAppPrivacyProtocol:true");
        privacyAgreed = true;
        // apply saves in the background, but the in-memory flag is already set, so this process
        // sees consent at once.
        context.getApplicationContext().getSharedPreferences(ADVERTISEMENT_FILE, Context.MODE_PRIVATE)
                .edit()
                .putString(PROTOCOL_KEY, "v1") // v1代表同意
                .apply();
    }

    /**
     * 检测是否同意过了隐私协议
     */
    public static boolean isPrivacyProtocolAgreed(Application application) {
        // Only the exact value "v1" counts; a missing key yields null and so false. Unlike
        // agreePrivacyProtocol, this does not set privacyAgreed.
        boolean isAgree = "v1".equals(application.getSharedPreferences(ADVERTISEMENT_FILE, Context.MODE_PRIVATE)
                .getString(PROTOCOL_KEY, null));
        DebugLog.debug("config", "isAgreeAppPrivacyProtocol:" + isAgree);
        return isAgree;
    }

    public static void setServicePhone(String tel) {
        servicePhone = tel;
    }

    /**
     * true gives the fixed backup number; false gives the last value passed to setServicePhone, or
     * the default.
     */
    public static String getServicePhone(boolean isBackup) {
        if (isBackup) {
            return SERVICE_TEL_BACKUP;
        } else {
            return servicePhone;
        }
    }


    public static void incrementLaunchCount() {
        // Read, add one, write back: a stored count of 4 makes launchCount 5 and stores 5.
        launchCount = ConfigPrefs.getInstance(appContext).getChannelStartCount() + 1;
        ConfigPrefs.getInstance(appContext).setChannelStartCount(launchCount);
    }

    public static String getAccessToken() {
        return accessToken == null ? "" : accessToken;
    }

    public static void setAccessToken(Context context, String token) {
        accessToken = token;
        // Persisted as the device UUID, the same value init loads back into accessToken.
        ConfigPrefs.getInstance(context).setDeviceUuid(token);
    }

    /**
     * The balance recharge page.
     */
    public static String getRechargeUrl() {
        return WebUrls.getChargeUrl();
    }
}
