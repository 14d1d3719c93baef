/*
 * Hooks into activity and fragment lifecycles for the whole app. Constructing the callbacks sets
 * up the session manager and its foreground/background listener. Each created activity is pushed
 * onto the activity stack and gets fragment logging, and destruction undoes both. The snackbar
 * manager follows the resumed activity. It also offers a check for whether the current process is
 * the main one.
 */
package cc.zenbefen.dongjia.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.homepage.util.SessionManager;
import cc.zenbefen.dongjia.lib.util.ActivityStack;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.push.PushActivityLifecycleCallbacks;

import com.zenbefen.snakbar.SnackbarManager;

import java.util.List;

public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppActivityLifecycle";

    /**
     * Every construction registers another AppStateListener, so register should run once per
     * process.
     */
    public AppLifecycleCallbacks() {
        SessionManager.init(AppContext.getApplication());
        SessionManager.getInstance().registerListener(new AppStateListener());
    }

    public static void register(Application app) {
        // The push callbacks are registered ahead of these ones.
        app.registerActivityLifecycleCallbacks(new PushActivityLifecycleCallbacks());
        app.registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());
    }


    /**
     * 判断当前进程是否为应用主进程
     */
    public static boolean isMainProcess(Context context) {

        // Returns true only when a running process has this pid and its name equals the package
        // name, so secondary processes get false. Any exception, including a null process list,
        // also gives false.
        try {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
            String packName = context.getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
                if (appProcess.pid == myPid && packName.equals(appProcess.processName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Pushed on create and removed on destroy, so the stack holds activities that are alive,
        // not just visible ones.
        ActivityStack.getInstance().push(activity);
        Log.d(TAG, "life#create#activity:" + activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            if (fragmentManager != null) {
                // Passing true makes the callbacks cover nested child fragments too.
                fragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Attached on resume and detached on pause, so snackbars only go to the foreground
        // activity.
        SnackbarManager.getInstance().attach(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SnackbarManager.getInstance().detach(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().removeActivity(activity);
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            if (fragmentManager != null) {
                // The same shared instance is removed from this activity's manager so it does not
                // outlive the activity.
                fragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
            }
        }
    }

    /**
     * A single instance serves every activity; for now it only logs fragment creation.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
            super.onFragmentPreAttached(fm, f, context);
        }

        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            Log.d(TAG, "life#create#fragment:" + f.getClass().getSimpleName());
        }
    };
}
