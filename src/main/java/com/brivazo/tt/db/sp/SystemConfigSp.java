package com.brivazo.tt.db.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The old IM's device-wide settings (not tied to an account), kept in their own preferences file.
 * init must run before the getters and setters.
 */
public class SystemConfigSp {

    private static final String FILE_NAME = "im_system_config";

    private static SystemConfigSp instance;

    private SharedPreferences sharedPreferences;

    public enum SysCfgDimension {
        LOGINSERVER,
        NOTIFISWITCH
    }

    public static synchronized SystemConfigSp getInstance() {
        if (instance == null) {
            instance = new SystemConfigSp();
        }
        return instance;
    }

    public void init(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An unset value reads as 0.
     */
    public int getIntConfig(SysCfgDimension dimension) {
        return sharedPreferences.getInt(dimension.name(), 0);
    }

    public void setIntConfig(SysCfgDimension dimension, int value) {
        sharedPreferences.edit().putInt(dimension.name(), value).apply();
    }

    public void setStrConfig(SysCfgDimension dimension, String value) {
        sharedPreferences.edit().putString(dimension.name(), value).apply();
    }

    /**
     * Settings under a free key (for example a flag per user id); an unset value reads as 0.
     */
    public int getIntConfig(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void setIntConfig(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }
}
