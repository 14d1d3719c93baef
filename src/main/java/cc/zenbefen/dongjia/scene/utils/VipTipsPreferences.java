/*
 * Keeps a single flag that decides whether VIP tips are shown, cached in memory and stored in
 * app-private SharedPreferences. The eager INSTANCE reads the stored value once when the class
 * initializes, with true as the default, so AppContext must already hold the application by then.
 * Later setter calls update the cache and write the value back.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cc.zenbefen.dongjia.lib.util.AppContext;

public class VipTipsPreferences {


    public static final VipTipsPreferences INSTANCE = new VipTipsPreferences();

    private SharedPreferences prefs;

    private static final String PREFS_NAME = "ZooSharedPreferences";
    private static final String KEY_SHOW_VIP_TIPS = "showVIPTips";

    private boolean showVipTips;

    private VipTipsPreferences() {
        prefs = AppContext.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The stored value is read only here; afterwards getShowVipTips returns the cached field,
        // not a fresh read.
        showVipTips = prefs.getBoolean(KEY_SHOW_VIP_TIPS,true);
    }

    public boolean getShowVipTips() {
        return showVipTips;
    }

    public void setShowVipTips(boolean showVipTips) {
        this.showVipTips = showVipTips;
        // apply() saves in the background, but the cached field is already updated, so the getter
        // shows the change at once.
        prefs.edit().putBoolean(KEY_SHOW_VIP_TIPS,showVipTips).apply();
    }
}
