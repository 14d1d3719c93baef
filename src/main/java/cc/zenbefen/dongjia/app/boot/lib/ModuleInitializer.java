/*
 * Placeholder once-only initializer. The constructor times an empty body and logs the elapsed
 * milliseconds, and init creates the single instance under double-checked locking. The Application
 * argument is not used.
 */
package cc.zenbefen.dongjia.app.boot.lib;

import android.app.Application;
import android.util.Log;

public class ModuleInitializer {
    private static volatile ModuleInitializer instance;

    private ModuleInitializer(Application context) {
        try {
            long time1 = System.currentTimeMillis();
            //可添加需要初始化的方法
            long time2 = System.currentTimeMillis();
            // Logged at error level even though it only reports timing, matching the other
            // initializers.
            Log.e(getClass().getSimpleName(), "init in " + (time2 - time1) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "init fail: " + e.getMessage());
        }
    }

    public static void init(Application context) {
        if (instance == null) {
            synchronized (ModuleInitializer.class) {
                if (instance == null) {
                    instance = new ModuleInitializer(context);
                }
            }
        }
    }
}
