package cc.zenbefen.dongjia.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

/**
 * Asks for the notification permission once, on the first activity that resumes. Push starts
 * before any activity is on the stack, so JPushInitializer cannot ask at that point.
 */
public class PushActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private boolean permissionRequested;

    @Override
    public void onActivityResumed(Activity activity) {
        if (!permissionRequested && !activity.isFinishing()) {
            permissionRequested = true;
            JPushInterface.requestPermission(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
