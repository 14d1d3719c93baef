/*
 * Application delegate run by the Tinker host application. When the base context attaches, it
 * installs MultiDex and then Tinker through Bugly's Beta. On create, it reflectively calls the
 * static init(Application) of LibUgly, which performs the module setup.
 */
package cc.zenbefen.dongjia.app.boot;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.lang.reflect.Method;

public class DongjiaApplicationLike extends DefaultApplicationLike {

    public DongjiaApplicationLike(Application app, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(app, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * Forwards to the real Application, so callers holding this delegate can still register
     * lifecycle callbacks.
     */
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Reflective lookup by class name. Any failure, including an exception thrown inside
            // init, is caught below and only printed, so startup continues without module setup.
            Class<?> aClass = Class.forName("cc.zenbefen.dongjia.app.boot.lib.LibUgly");
            Method m = aClass.getMethod("init", new Class[]{Application.class});
            m.invoke(null,getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed before Tinker so that classes in secondary dex files can be
        // loaded.
        MultiDex.install(base);
        Beta.installTinker(this);
        Log.d("App", "onBaseContextAttached");
    }

}
