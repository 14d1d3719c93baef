package cc.zenbefen.dongjia.app.boot.lib;

import android.app.Application;

import cc.zenbefen.dongjia.share.SocialSdkInitializer;

/**
 * @desc 分享、第三方登录 SDK 初始化
 */
public class ShareInitializer {

    /**
     * SocialSdkInitializer runs its setup once; the share and auth screens call it again lazily,
     * which then does nothing.
     */
    public static void init(Application context) {
        SocialSdkInitializer.ensureInitialized(context);
    }
}
