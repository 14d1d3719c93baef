/*
 * Starts a bare share for WeChat, QQ or Weibo by handing the activity and platform string to
 * AuthLauncher; no ShareParams are built and registered interceptors are not consulted.
 */
package cc.zenbefen.dongjia.share;

import android.app.Activity;

/**
 * 快速分享，不支持自定义数据和 拦截器
 */

public class QuickShare {
    private final Activity activity;
    private final String platform;

    private QuickShare(Activity activity, String platform) {
        this.activity = activity;
        this.platform = platform;
    }

    public static QuickShare newWeChat(Activity activity) {
        return new QuickShare(activity, SocialPlatform.WECHAT);
    }

    public static QuickShare newQq(Activity activity) {
        return new QuickShare(activity, SocialPlatform.QQ);
    }

    public static QuickShare newWeibo(Activity activity) {
        return new QuickShare(activity, SocialPlatform.WEIBO);
    }

    /**
     * Each call builds a fresh AuthLauncher, so one QuickShare can be shared repeatedly with
     * different listeners.
     */
    public void share(QuickShareListener callback) {
        new AuthLauncher(activity, platform).setCallback(callback).start();
    }

    public interface QuickShareListener {
        void onSuccess(String msg);

        void onError(String msg);

        void onCancel();
    }
}
