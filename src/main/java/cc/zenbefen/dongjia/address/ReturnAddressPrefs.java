/*
 * Keeps a boolean "has return address" flag in private SharedPreferences. The preferences object
 * is static and loaded on the first getInstance; every later instance is a thin wrapper over it.
 */
package cc.zenbefen.dongjia.address;

import android.content.Context;
import android.content.SharedPreferences;

public class ReturnAddressPrefs {
    private final static String PREFS_NAME = "preference_address";

    /**
     * Shared by all instances and never reloaded once set.
     */
    private static SharedPreferences prefs;

    private ReturnAddressPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public static ReturnAddressPrefs getInstance(Context context) {
        // The application context keeps the static preferences from holding on to an activity.
        return new ReturnAddressPrefs(context.getApplicationContext());
    }

    private final static String KEY_RETURN_ADDRESS = "return_address";

    public boolean hasReturnAddress() {
        // Defaults to false until setReturnAddress stores a value.
        return prefs.getBoolean(KEY_RETURN_ADDRESS, false);
    }

    public void setReturnAddress(boolean hasReturnAddress) {
        // apply updates the in-memory value at once and writes to disk asynchronously.
        prefs.edit().putBoolean(KEY_RETURN_ADDRESS, hasReturnAddress).apply();
    }
}
