/*
 * Once-only hook for early startup work. init builds a single instance whose constructor runs the
 * empty setup method and logs the elapsed milliseconds.
 */
package cc.zenbefen.dongjia.app.boot.lib;

import android.app.Application;
import android.util.Log;

/**
 * @desc 启动初始化工具
 */
public class StartupInitializer {
    private static volatile StartupInitializer instance;

    /**
     * Public, so direct construction bypasses the once-only guard in init.
     */
    public StartupInitializer(Application context) {
        long time1 = System.currentTimeMillis();
        setup(context);
        long time2 = System.currentTimeMillis();
        Log.d(getClass().getSimpleName(), "init in " + (time2 - time1) + " ms");
    }

    public static void init(Application context) {
        if (instance == null) {
            synchronized (StartupInitializer.class) {
                if (instance == null) {
                    instance = new StartupInitializer(context);
                }
            }
        }
    }

    private void setup(Application context) {
        //可在此启动要优先执行的方法
    }
}
