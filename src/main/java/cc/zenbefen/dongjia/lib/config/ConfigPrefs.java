/*
 * Wraps one private SharedPreferences file in a lazily created singleton: each getter reads its
 * key with a default, and each setter writes with apply, which updates memory at once and saves to
 * disk in the background. The custom environment's addresses and the qiyukf key read back empty
 * until saved.
 */
package cc.zenbefen.dongjia.lib.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置中心的本地存储：当前环境、自定义环境的服务地址、token 有效期、设备 UUID 和启动次数
 */
public class ConfigPrefs {
    /**
     * Renaming the file or any key below makes previously stored values unreachable.
     */
    private static final String PREFS_NAME = "cc_zenbefen_dongjia_lib_config";

    /**
     * Each key holds one value type: token lifetime and start count are ints, the rest strings;
     * reading a key as the other type throws ClassCastException.
     */
    private static final String KEY_BUILD_TYPE = "buildType";
    private static final String KEY_HTTP_TOKEN_EXPIRED_TIME = "httpTokenExpiredTime";
    private static final String KEY_DEVICE_UUID = "deviceUuid";
    private static final String KEY_CHANNEL_START_COUNT = "channelStartCount";
    private static final String KEY_API_SERVER_BASE_URL = "apiServerBaseUrl";
    private static final String KEY_FILE_SERVER_BASE_URL = "fileServerBaseUrl";
    private static final String KEY_DATA_TRACE_SERVER_BASE_URL = "dataTraceServerBaseUrl";
    private static final String KEY_AUCTION_SOCKET_BASE_URL = "auctionSocketBaseUrl";
    private static final String KEY_COMMON_SOCKET_BASE_URL = "commonSocketBaseUrl";
    private static final String KEY_WX_WEB_BASE_URL = "wxWebBaseUrl";
    private static final String KEY_QIYUKF_KEY = "qiyukfKey";
    private static final String KEY_AB_TEST_TOGGLE = "abTestToggle";

    /**
     * volatile lets the double-checked locking publish a fully built instance to other threads.
     */
    private static volatile ConfigPrefs instance;

    private final SharedPreferences prefs;

    private ConfigPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the application context is kept, so any context may be passed.
     */
    public static ConfigPrefs getInstance(Context context) {
        // Once an instance exists, the context of later calls is ignored.
        if (instance == null) {
            synchronized (ConfigPrefs.class) {
                if (instance == null) {
                    instance = new ConfigPrefs(context);
                }
            }
        }
        return instance;
    }

    /**
     * 当前环境：release、test、regress、develop、regress2 或 custom，缺省为 release
     */
    public String getBuildType() {
        return prefs.getString(KEY_BUILD_TYPE, Defaults.DEFAULT_BUILD_TYPE);
    }

    public void setBuildType(String buildType) {
        // Passing null to a string setter removes the key, so its getter returns the default
        // again.
        prefs.edit().putString(KEY_BUILD_TYPE, buildType).apply();
    }

    /**
     * 单位为秒
     */
    public int getHttpTokenExpiredTime() {
        return prefs.getInt(KEY_HTTP_TOKEN_EXPIRED_TIME, Defaults.DEFAULT_TOKEN_EXPIRE_SECONDS);
    }

    public void setHttpTokenExpiredTime(int seconds) {
        // Stored as seconds, e.g. 7200 for two hours.
        prefs.edit().putInt(KEY_HTTP_TOKEN_EXPIRED_TIME, seconds).apply();
    }

    public String getDeviceUuid() {
        // An empty string means no UUID has been stored yet.
        return prefs.getString(KEY_DEVICE_UUID, "");
    }

    public void setDeviceUuid(String deviceUuid) {
        prefs.edit().putString(KEY_DEVICE_UUID, deviceUuid).apply();
    }

    public int getChannelStartCount() {
        return prefs.getInt(KEY_CHANNEL_START_COUNT, 0);
    }

    public void setChannelStartCount(int count) {
        // Stores the given value as is; this class never increments it.
        prefs.edit().putInt(KEY_CHANNEL_START_COUNT, count).apply();
    }

    // 自定义环境（custom）的各项地址，ServerUrls.setEnvironment 在 custom 下读取

    public String getApiServerBaseUrl() {
        // Unsaved addresses come back empty, and ServerUrls uses them exactly as returned.
        return prefs.getString(KEY_API_SERVER_BASE_URL, "");
    }

    public void setApiServerBaseUrl(String url) {
        prefs.edit().putString(KEY_API_SERVER_BASE_URL, url).apply();
    }

    public String getFileServerBaseUrl() {
        return prefs.getString(KEY_FILE_SERVER_BASE_URL, "");
    }

    public void setFileServerBaseUrl(String url) {
        prefs.edit().putString(KEY_FILE_SERVER_BASE_URL, url).apply();
    }

    public String getDataTraceServerBaseUrl() {
        return prefs.getString(KEY_DATA_TRACE_SERVER_BASE_URL, "");
    }

    public void setDataTraceServerBaseUrl(String url) {
        prefs.edit().putString(KEY_DATA_TRACE_SERVER_BASE_URL, url).apply();
    }

    public String getAuctionSocketBaseUrl() {
        return prefs.getString(KEY_AUCTION_SOCKET_BASE_URL, "");
    }

    public void setAuctionSocketBaseUrl(String url) {
        prefs.edit().putString(KEY_AUCTION_SOCKET_BASE_URL, url).apply();
    }

    public String getCommonSocketBaseUrl() {
        return prefs.getString(KEY_COMMON_SOCKET_BASE_URL, "");
    }

    public void setCommonSocketBaseUrl(String url) {
        prefs.edit().putString(KEY_COMMON_SOCKET_BASE_URL, url).apply();
    }

    public String getWxWebBaseUrl() {
        return prefs.getString(KEY_WX_WEB_BASE_URL, "");
    }

    public void setWxWebBaseUrl(String url) {
        prefs.edit().putString(KEY_WX_WEB_BASE_URL, url).apply();
    }

    public String getQiyukfKey() {
        return prefs.getString(KEY_QIYUKF_KEY, "");
    }

    public void setQiyukfKey(String key) {
        prefs.edit().putString(KEY_QIYUKF_KEY, key).apply();
    }

    /**
     * The toggle has only a setter; nothing in this class reads it back.
     */
    public void setAbTestToggle(String toggle) {
        prefs.edit().putString(KEY_AB_TEST_TOGGLE, toggle).apply();
    }
}
