/*
 * A lazily created singleton around one private SharedPreferences file. The file holds the ad list
 * JSON and a protocol-closed flag, and all writes use apply().
 */
package cc.zenbefen.dongjia.homepage.util;

import android.content.Context;
import android.content.SharedPreferences;

import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.util.AppContext;

public class AdvertisementPrefs {
    private static final String PROTOCOL_CLOSE_KEY = "KEY_APP_PROTOCOL_CLOSE";// 关闭软件协议保存
    private static volatile AdvertisementPrefs instance;

    private SharedPreferences spf;
    /**
     * In release builds the key ends in the text "null", because concatenating a null reference
     * appends that text. Debug builds append the build type instead, so switching build types
     * reads a different stored list.
     */
    private static final String ADVERTISEMENT_KEY = "main_advertisement" +
            (AppContext.isDebug() ? AppConfig.getBuildType() : null);

    public static AdvertisementPrefs getInstance(Context context) {
        // Double-checked locking on a volatile field. The instance is published only after spf is
        // set, so another thread never sees it without its preferences.
        if (instance == null) {
            synchronized (AdvertisementPrefs.class) {
                if (instance == null) {
                    AdvertisementPrefs prefs = new AdvertisementPrefs();
                    prefs.spf = context.getApplicationContext().getSharedPreferences("advertisement_file", Context.MODE_PRIVATE);
                    instance = prefs;
                }
            }
        }
        return instance;
    }

    // ***************************** 应用内公告弹窗 *****************************
    public String getSavedAdJson() {
        return spf.getString(ADVERTISEMENT_KEY, null);
    }

    public void saveAdJson(String json) {
        spf.edit().putString(ADVERTISEMENT_KEY, json).apply();
    }

    public void setProtocolClosed(boolean isClosed) {
        spf.edit().putBoolean(PROTOCOL_CLOSE_KEY, isClosed).apply();
    }
}
