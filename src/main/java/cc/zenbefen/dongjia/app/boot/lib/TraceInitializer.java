/*
 * Sets up event tracking once per process: init creates the single instance under double-checked
 * locking, and the constructor builds an SdkConfig from the app config, starts EventTracker and
 * registers page-exposure lifecycle callbacks on the application. The time taken or the failure
 * message is logged. A failure is caught inside the constructor, so the instance is still stored
 * and later init calls do nothing.
 */
package cc.zenbefen.dongjia.app.boot.lib;

import android.app.Application;
import android.util.Log;

import cc.zenbefen.dongjia.base.track.TrackLifecycleCallbacks;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.rose.SdkConfig;

/**
 * @desc 埋点初始化
 */
public class TraceInitializer {
    /**
     * Volatile so a thread that reads it outside the lock sees a fully built instance.
     */
    private static volatile TraceInitializer instance;

    private TraceInitializer(Application context) {
        try {
            long time1 = System.currentTimeMillis();
            initTrace(context);
            long time2 = System.currentTimeMillis();
            Log.e(getClass().getSimpleName(), "init in " + (time2 - time1) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "init fail: " + e.getMessage());
        }
    }

    /**
     * Only the first call's context is used; every later call returns without doing anything.
     */
    public static void init(Application context) {
        if (instance == null) {
            synchronized (TraceInitializer.class) {
                if (instance == null) {
                    instance = new TraceInitializer(context);
                }
            }
        }
    }

    /**
     * Events go to the log server of the current environment. The last argument turns sending
     * on; EventTracker drops every event while it is false.
     */
    private void initTrace(Application context) {
        // The access token passed is the one AppConfig returns at this moment.
        SdkConfig config = new SdkConfig(ServerUrls.dataTraceServerUrl, AppConfig.channel,
                AppConfig.VERSION_NAME, AppConfig.getAccessToken(), null);
        EventTracker.init(context, AppConfig.APP_ID, config, true);
        // 页面曝光：给每个页面绑定 TrackNode 并在 onStart 上报
        context.registerActivityLifecycleCallbacks(new TrackLifecycleCallbacks());
    }
}
