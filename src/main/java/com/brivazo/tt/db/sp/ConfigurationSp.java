/*
 * Keeps boolean settings in a preferences file named after the login id. getInstance caches one
 * instance and replaces it whenever a different login id is asked for.
 */
package com.brivazo.tt.db.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 当前 IM 账号自己的设置，每个账号一个文件
 */
public class ConfigurationSp {

    private static ConfigurationSp instance;

    private final int loginId;
    private final SharedPreferences sharedPreferences;

    private ConfigurationSp(Context ctx, int loginId) {
        this.loginId = loginId;
        sharedPreferences = ctx.getSharedPreferences("im_config_" + loginId, Context.MODE_PRIVATE);
    }

    public static synchronized ConfigurationSp getInstance(Context ctx, int loginId) {
        // A change of id rebuilds the instance: asking for id 5 and then 9 gives the file
        // im_config_9, and asking for 5 again opens im_config_5 anew.
        if (instance == null || instance.loginId != loginId) {
            instance = new ConfigurationSp(ctx, loginId);
        }
        return instance;
    }

    public boolean getCfg(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void setCfg(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
