/*
 * Persists small login-related values in a private SharedPreferences file: the last phone, country
 * id, code and local text, the login type and the last verification-code click time. Every
 * instance writes through one static SharedPreferences opened by the first constructor call, so a
 * context passed later only matters while none is open yet. Setters use apply(), which updates the
 * in-memory values at once and writes to disk in the background.
 */
package cc.zenbefen.dongjia.login.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class LoginCache
{
    private final static String PREFS_NAME   = "cc_zenbefen_dongjia_login_preference";

    private static SharedPreferences preferences;

    /**登录类型*/
    private static final String LOGIN_TYPE_KEY         = "login_type";
    /**最后一次输入的手机号码*/
    private static final String LAST_LOGIN_PHONE       = "last_login_phone";
    private static final String LAST_INCODE_KEY       = "key_last_incode";
    private static final String LAST_CODE_KEY       = "last_code";
    private static final String LAST_LOCAL_KEY       = "last_local";


    /** 最近一次点击短信验证码时间 **/
    private static final String PHONE_CODE_CLICK_TIME = "phone_code_click_time";

    public LoginCache(Context context)
    {
        if (preferences == null)
        {
            preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Returns a new wrapper on each call; the stored state lives in the static preferences, so any
     * instance reads the same values.
     */
    public static LoginCache getInstance(@NonNull Context context)
    {
        return new LoginCache(context);
    }

    public void setLastLoginPhone(String phone)
    {
        preferences.edit()
                .putString(LAST_LOGIN_PHONE, phone)
                .apply();
    }

    public String getLastLoginPhone()
    {
        // Returns an empty string when no phone has been saved.
        return preferences.getString(LAST_LOGIN_PHONE, "");
    }

    public void setLastInCode(int local)
    {
        preferences.edit()
                .putInt(LAST_INCODE_KEY, local)
                .apply();
    }

    /**
     * The caller supplies the fallback used before any setLastInCode call.
     */
    public int getLastInCode(int defaultValue)
    {
        return preferences.getInt(LAST_INCODE_KEY, defaultValue);
    }
    public void setLastCode(String code)
    {
        preferences.edit()
                .putString(LAST_CODE_KEY, code)
                .apply();
    }

    public String getLastCode(String defaultValue)
    {
        return preferences.getString(LAST_CODE_KEY, defaultValue);
    }
    public void setLastLocal(String local)
    {
        preferences.edit()
                .putString(LAST_LOCAL_KEY, local)
                .apply();
    }

    public String getLastLocal(String defaultValue)
    {
        return preferences.getString(LAST_LOCAL_KEY, defaultValue);
    }

    public void setLoginType(int type) {
        preferences.edit()
                .putInt(LOGIN_TYPE_KEY, type)
                .apply();
    }
    public int getLoginType() {
        // -1 means no login type has been stored yet.
        return preferences.getInt(LOGIN_TYPE_KEY,-1);
    }

    public long getPhoneCodeClickTime() {
        // Returns 0 when nothing has been saved.
        return preferences.getLong(PHONE_CODE_CLICK_TIME,0);
    }

    public void setPhoneCodeClickTime(long clickTime) {
        preferences.edit().putLong(PHONE_CODE_CLICK_TIME,clickTime).apply();
    }
}
