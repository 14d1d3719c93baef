package cc.zenbefen.dongjia.lib.config;

import android.content.Context;

/**
 * 第三方 SDK 的 key，随环境切换。自定义环境（custom）的七鱼 key 来自 ConfigPrefs。
 */
public class ThirdPartyKeys {

    /**
     * 七鱼客服 app key
     */
    public static String qiyukfKey;
    /**
     * 友盟 app key
     */
    public static String umengAppKey;
    /**
     * Every environment other than release counts as a debug environment.
     */
    public static boolean isDebugEnv;

    public static void applyEnvironment(Context context, String buildType) {
        isDebugEnv = !"release".equals(buildType);
        umengAppKey = "YOUR_UMENG_APP_KEY";
        if ("custom".equals(buildType)) {
            qiyukfKey = ConfigPrefs.getInstance(context).getQiyukfKey();
        } else {
            qiyukfKey = "YOUR_QIYU_APP_KEY";
        }
    }
}
