/*
 * Keeps one shared wrapper for the process over a single private SharedPreferences file that
 * stores strings. getInstance creates it on first use, and later calls return the same object.
 */
package cc.zenbefen.dongjia.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用私有的键值存储（SharedPreferences）。
 */
public class PreferenceHelper {

    private static final String PREFS_NAME = "cc_zenbefen_dongjia_preferences";

    private static PreferenceHelper instance;

    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        // The application context is kept, so the singleton never holds the first caller's
        // activity; contexts passed on later calls are ignored.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads calling for the first time cannot create two instances.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public static PreferenceHelper get(Context context) {
        return getInstance(context);
    }

    /**
     * "" when the key is not set.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        prefs.edit().putString(key, value).apply();
    }
}
