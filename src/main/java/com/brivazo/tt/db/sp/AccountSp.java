/*
 * Remembers the last IM login name and numeric id in a private preferences file. init must run
 * before any getter or setter, because they all use the preferences it loads.
 */
package com.brivazo.tt.db.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 上次登录 IM 的账号（不分账号的设置在 SystemConfigSp）
 */
public class AccountSp {

    private static final String FILE_NAME = "im_account";
    private static final AccountSp INSTANCE = new AccountSp();

    private SharedPreferences sharedPreferences;

    public static AccountSp getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        sharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void setLastLogin(String loginName, int loginId) {
        // apply saves in the background, so the getters see the new values at once. When nothing
        // has been stored, they return null and 0.
        sharedPreferences.edit().putString("loginName", loginName).putInt("loginId", loginId).apply();
    }

    public String getLastLoginName() {
        return sharedPreferences.getString("loginName", null);
    }

    public int getLastLoginId() {
        return sharedPreferences.getInt("loginId", 0);
    }
}
