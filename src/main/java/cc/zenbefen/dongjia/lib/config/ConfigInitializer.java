/*
 * Resolves the build type and pushes it into AppConfig, ThirdPartyKeys and ServerUrls in that
 * order, logging how long it took. The type stored in ConfigPrefs is used unless a string resource
 * named buildType exists with a value other than "release". For example, resource "test" with
 * stored "develop" gives "test". If the lookup throws, the stored type is kept.
 */
package cc.zenbefen.dongjia.lib.config;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

public class ConfigInitializer {
    private static final String TAG = "ConfigCenter";

    /**
     * 版本初始化
     */
    public static void initConfig(Context context) {
        long startRealtime = System.currentTimeMillis();
        String buildType = ConfigPrefs.getInstance(context).getBuildType();
        try {
            Resources resources = context.getResources();
            final String meta = resources.getString(resources.getIdentifier("buildType", "string", "cc.zenbefen.dongjia"));
            if (!meta.equals("release")) {
                buildType = meta;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppConfig.init(context, buildType);
        ThirdPartyKeys.applyEnvironment(context, buildType);
        ServerUrls.setEnvironment(context, buildType);
        Log.d(TAG, "init Config end:" + (System.currentTimeMillis() - startRealtime));
    }
}
