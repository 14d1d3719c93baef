/*
 * Starts the JPush SDK, doing work only in the main process. It grants the SDK its data-collection
 * authorization and registers the callback with the message service. It then sets debug mode,
 * starts the SDK, sets the channel from AppConfig, and stops the SDK's crash handler. Finally it
 * asks the top activity for notification permission. It is reached through a lazily created
 * singleton.
 */
package cc.zenbefen.dongjia.push.initializer;

import android.app.Activity;
import android.content.Context;

import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.util.ActivityStack;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.ProcessUtils;
import cc.zenbefen.dongjia.push.PushCallback;
import cc.zenbefen.dongjia.push.receiver.DongJiaJPushMessageService;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

/**
 * The type J push initializer.
 */
public class JPushInitializer implements PushInitializer {
    private static volatile JPushInitializer INSTANCE;
    private                 PushCallback     callback;
    
    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static JPushInitializer getInstance() {
        if (INSTANCE == null) {
            synchronized (JPushInitializer.class) {
                if (INSTANCE == null) {
                    INSTANCE = new JPushInitializer();
                }
            }
        }
        return INSTANCE;
    }
    
    @Override
    public void init(Context context, PushCallback callback, boolean isDebug) {
        this.callback = callback;
        // In any other process nothing is set up, so the SDK is started only from the main
        // process.
        if (ProcessUtils.isMainProcess()) {
            JCollectionAuth.setAuth(context, isDebug);
            // The callback is stored in the service before JPushInterface.init, so a registration
            // id issued after that point has a receiver.
            DongJiaJPushMessageService.register(context, callback);
            JPushInterface.setDebugMode(AppContext.isDebug());
            JPushInterface.init(context);
            JPushInterface.setChannel(context, AppConfig.channel);
            JPushInterface.stopCrashHandler(context);
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            // Permission is requested only when there is a top activity that is not finishing;
            // otherwise no request is made here.
            if (topActivity != null && !topActivity.isFinishing()) {
                JPushInterface.requestPermission(topActivity);
            }
        }
    }
}
