/*
 * Runs the base-library setup, AppConfig.initSdks, once per process behind a double-checked lock.
 * It logs the duration or, if the setup throws, the failure.
 */
package cc.zenbefen.dongjia.app.boot.lib;

import android.app.Application;
import android.util.Log;

import cc.zenbefen.dongjia.lib.config.AppConfig;

/**
 * @desc 基础库初始化，同意隐私协议后才读取设备标识
 */
public class LibInitializer {
    /**
     * Volatile, so a thread that sees the instance also sees it fully constructed.
     */
    private static volatile LibInitializer instance;

    private LibInitializer(Application context) {
        try {
            long time1 = System.currentTimeMillis();
            initLibs(context);
            long time2 = System.currentTimeMillis();
            Log.e(getClass().getSimpleName(), "init in " + (time2 - time1) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "init fail: " + e.getMessage());
        }
    }

    public static void init(Application context) {
        if (instance == null) {
            synchronized (LibInitializer.class) {
                // The constructor catches all exceptions, so a failed setup still stores the
                // instance and is never retried.
                if (instance == null) {
                    instance = new LibInitializer(context);
                }
            }
        }
    }

    private void initLibs(Application context) {
        // 设备标识（DeviceInitializer）
        AppConfig.initSdks(context);
    }
}
