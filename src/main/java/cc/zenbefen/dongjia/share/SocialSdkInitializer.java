/*
 * Configures the Umeng social SDK and the WeChat, Weibo and QQ platform settings once per process.
 * Both activities call ensureInitialized before touching UMShareAPI. The constructor runs
 * configureSdk, logs how long it took and catches any exception, so a failed setup still sets
 * instance and is not retried. addInterceptors appends share interceptors to the shared
 * InterceptorRegistry.
 */
package cc.zenbefen.dongjia.share;

import android.app.Application;
import android.util.Log;

import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.config.ThirdPartyKeys;
import cc.zenbefen.dongjia.lib.util.AppContext;

import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.List;

public class SocialSdkInitializer {

    /**
     * A non-null value marks the configuration as done; it is checked before and inside the class
     * lock.
     */
    static SocialSdkInitializer instance;

    public SocialSdkInitializer(Application application) {
        try {
            long t0 = System.currentTimeMillis();
            configureSdk(application);
            long dur = System.currentTimeMillis() - t0;
            Log.e(getClass().getSimpleName(), "init in " + dur + "ms");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "init fail: " + e.getMessage());
        }
    }

    /**
     * Only the first call configures the SDK; later calls return at once, and the Application they
     * pass is not used.
     */
    public static void ensureInitialized(Application application) {
        if (instance == null) {
            synchronized (SocialSdkInitializer.class) {
                if (instance == null) {
                    instance = new SocialSdkInitializer(application);
                }
            }
        }
    }

    public static void addInterceptors(List<ShareInterceptor> interceptors) {
        // A null list is ignored; entries are appended, so registering the same interceptor twice
        // keeps both copies.
        if (interceptors != null) {
            InterceptorRegistry.INSTANCE.interceptors.addAll(interceptors);
        }
    }

    void configureSdk(Application application) {
        //U-Share配置
        UMConfigure.init(application, ThirdPartyKeys.umengAppKey, AppConfig.channel, UMConfigure.DEVICE_TYPE_PHONE, "");// 友盟的app_key
        // SDK logging follows the app's debug flag.
        UMConfigure.setLogEnabled(AppContext.isDebug());
        // Mini program preview mode is turned on only in the debug environment.
        if (ThirdPartyKeys.isDebugEnv) {
            com.umeng.socialize.Config.setMiniPreView();
        }
        // 微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // The same FileProvider authority is given to WeChat, Weibo and QQ for sharing files.
        PlatformConfig.setWXFileProvider("cc.zenbefen.dongjia.file.authority");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com/sina2/callback");// 微博

        PlatformConfig.setSinaFileProvider("cc.zenbefen.dongjia.file.authority");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");// QQ appid appsecret
        PlatformConfig.setQQFileProvider("cc.zenbefen.dongjia.file.authority");

        // Marks permission as granted for the QQ SDK during this one-time setup.
        Tencent.setIsPermissionGranted(true);
    }
}
