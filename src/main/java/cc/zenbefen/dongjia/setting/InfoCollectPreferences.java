package cc.zenbefen.dongjia.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SharedPreferences handle is static and shared by every instance, so the first context to
 * arrive opens the "app_info" file for all later ones.
 */
public class InfoCollectPreferences {


    // The SharedPreferences object.
    private static SharedPreferences preferences;

    // The name of the SharedPreferences file
    private static final String PREFS_NAME = "app_info";

    private InfoCollectPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    private static final String KEY_INFO_COLLECT = "info_collect";
    private static final String KEY_INFO_COLLECT_PLAN = "info_collect_plan";

    /**
     * Get access to the InfoCollectPreferences with this method.
     *
     * @param context any context; its application context opens the SharedPreferences file
     * @return An instance of this class
     */
    public static InfoCollectPreferences getInstance(Context context) {
        // A new wrapper is built on every call, but each one reuses the shared handle.
        return new InfoCollectPreferences(context.getApplicationContext());
    }

    /**
     * 是否接受信息采集
     */
    public boolean isInfoCollect() {
        // Reads false when the key is unset or the read throws, for example when a value of
        // another type is stored under the key.
        boolean isCollect = false;
        try {
            isCollect = preferences.getBoolean(KEY_INFO_COLLECT, false);
        } catch (Exception ignored) {

        }
        return isCollect;
    }

    /**
     * 设置信息采集状态
     */
    public void setInfoCollect(boolean InfoCollect) {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putBoolean(KEY_INFO_COLLECT, InfoCollect).apply();
    }

    /**
     * 信息采集的版本
     *
     * @return plan
     */
    public int getInfoCollectPlan() {
        // Defaults to plan 1 when the key is unset or the read fails.
        int plan = 1;
        try {
            plan = preferences.getInt(KEY_INFO_COLLECT_PLAN, 1);
        } catch (Exception ignored) {

        }
        return plan;
    }

}
