package cc.zenbefen.dongjia.account.storage;

import android.content.Context;

/**
 * What the device keeps of a sign-in: the platform data of the last WeChat sign-in.
 */
public class LocalStore {

    private static final String PREFERENCE_NAME = "account_store";
    private static final String KEY_LOGIN_DATA = "login_data";

    public static void saveLoginData(Context context, String loginData) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_LOGIN_DATA, loginData)
                .apply();
    }
}
