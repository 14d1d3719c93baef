/*
 * Runs a callback with an Activity only when that Activity is non-null and not finishing. The View
 * and Fragment overloads find their Activity and pass it to the Activity overload, where the
 * single liveness check lives.
 */
package cc.zenbefen.dongjia.community.util;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.lib.util.ResultCallback;

/**
 * 页面工具类
 */

public class ActivityUtils {

    /**
     * 如果页面有效才执行某些操作
     */
    public static void runIfAlive(View view, ResultCallback<Activity> cb) {
        // A View whose context is not directly an Activity is skipped, and the callback never
        // runs.
        if (view != null && view.getContext() instanceof Activity) {
            runIfAlive((Activity) view.getContext(), cb);
        }
    }

    /**
     * 如果页面有效才执行某些操作
     */
    public static void runIfAlive(Fragment fragment, ResultCallback<Activity> cb) {
        // The fragment itself must be non-null; only isAdded is checked before the Activity
        // overload.
        if (fragment.isAdded()) {
            runIfAlive(fragment.getActivity(), cb);
        }
    }

    /**
     * 如果页面有效才执行某些操作
     */
    public static void runIfAlive(Activity activity, ResultCallback<Activity> cb) {
        if (activity != null && !activity.isFinishing()) {
            cb.onResult(activity);
        }
    }
}
