package cc.zenbefen.dongjia.lib.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Feature switches of the older screens, kept in SharedPreferences "feature_config"; off unless
 * set.
 */
public class FeatureConfig {

    private static FeatureConfig instance;
    private final SharedPreferences prefs;

    private FeatureConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("feature_config", Context.MODE_PRIVATE);
    }

    public static synchronized FeatureConfig getInstance(Context context) {
        if (instance == null) {
            instance = new FeatureConfig(context);
        }
        return instance;
    }

    /**
     * The home asks logged-out users of one device group to log in at once.
     */
    public boolean isLoginTriggerEnabled() {
        return prefs.getBoolean("loginTrigger", false);
    }

    public void setLoginTriggerEnabled(boolean enabled) {
        prefs.edit().putBoolean("loginTrigger", enabled).apply();
    }
}
