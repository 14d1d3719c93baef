/*
 * Once-only push setup. The constructor hands the context, a new PushMessageProcessor and the
 * privacy flag to PushChannelInitializer. It times the call and logs any exception instead of
 * throwing.
 */
package cc.zenbefen.dongjia.app.boot.lib;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.notification.PushMessageProcessor;
import cc.zenbefen.dongjia.push.PushChannelInitializer;

/**
 * @desc 消息推送初始化
 */
public class PushInitializer {
    /**
     * Stored even if setup threw, since the exception is caught in the constructor, so init never
     * retries.
     */
    private static volatile PushInitializer instance;

    private PushInitializer(Application context) {
        try {
            long time1 = System.currentTimeMillis();
            initPush(context);
            long time2 = System.currentTimeMillis();
            Log.e(getClass().getSimpleName(), "init in " + (time2 - time1) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "init fail: " + e.getMessage());
        }
    }

    public static void init(Application context) {
        if (instance == null) {
            synchronized (PushInitializer.class) {
                if (instance == null) {
                    instance = new PushInitializer(context);
                }
            }
        }
    }

    /**
     * 消息处理器初始化
     */
    private void initPush(Context context) {
        // privacyAgreed is read at call time. When reached from LibUgly.initUgly it is already
        // true, because that setup only runs after agreement.
        PushChannelInitializer.getInstance().init(context, new PushMessageProcessor(context), AppConfig.privacyAgreed);
    }
}
