/*
 * Applies the X5 engine's loader settings once per process and logs how long the call took. Any
 * exception is logged and swallowed, so startup goes on. initialize uses double-checked locking so
 * that concurrent callers build at most one instance.
 */
package cc.zenbefen.dongjia.web;

import android.app.Application;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class TbsInitializer {
    private static TbsInitializer instance;

    private TbsInitializer(Application application) {
        try {
            long ts = System.currentTimeMillis();

            final HashMap<String, Object> map = new HashMap<>();
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);

            QbSdk.initTbsSettings(map);

            ts = System.currentTimeMillis() - ts;
            Log.d(getClass().getSimpleName(), "init in " + ts + "ms");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "LibWeb: " + e.getMessage());
        }
    }

    public static void initialize(Application application) {
        if (instance == null) {
            synchronized (TbsInitializer.class) {
                if (instance == null) {
                    // The constructor does all the work; keeping the instance only makes later
                    // calls skip it.
                    instance = new TbsInitializer(application);
                }
            }
        }
    }
}
