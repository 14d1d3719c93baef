package cc.zenbefen.dongjia.setting.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import cc.zenbefen.dongjia.lib.config.AppConfig;

/**
 * The installed app's version name.
 */
public class AppVersion {

    /**
     * The package's versionName; AppConfig.VERSION_NAME when the package manager has none.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : AppConfig.VERSION_NAME;
        } catch (PackageManager.NameNotFoundException e) {
            return AppConfig.VERSION_NAME;
        }
    }
}
