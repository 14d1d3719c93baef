/*
 * Reads and writes the home page refresh time in a private SharedPreferences file. The file handle
 * is static and is set by the first of() call. Later calls reuse it and ignore the context they
 * are given.
 */
package cc.zenbefen.dongjia.community.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ShequPreferences {

    private static final String PREFERENCE_NAME = "shequ_preference";

    private static SharedPreferences preferences;

    private static final String KEY_HOMEPAGE_REFRESH_TIME = "homepage_refresh_time";

    private ShequPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
    }

    public static ShequPreferences of(Context context) {
        return new ShequPreferences(context);
    }

    public void setHomepageRefreshTime(long timeInSeconds) {
        preferences.edit().putLong(KEY_HOMEPAGE_REFRESH_TIME, timeInSeconds).apply();
    }

    public long getHomepageRefreshTime() {
        // Returns 0 when no time has been stored. The value is in seconds, going by the setter's
        // parameter name.
        return preferences.getLong(KEY_HOMEPAGE_REFRESH_TIME, 0L);
    }

}
