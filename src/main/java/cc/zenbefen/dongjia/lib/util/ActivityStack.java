package cc.zenbefen.dongjia.lib.util;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 已创建的 Activity 栈，由 Application 的生命周期回调维护（创建时 push，销毁时 removeActivity）。
 * An activity's tag is the title of its {@link ComponentInfo}, or empty without one.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final LinkedList<Activity> activities = new LinkedList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void push(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently pushed activity that is not finishing, or null when there is none.
     */
    public synchronized Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every activity whose tag differs from the given one.
     */
    public void finishExceptTag(String tag) {
        List<Activity> copy;
        synchronized (this) {
            copy = new ArrayList<>(activities);
        }
        for (Activity activity : copy) {
            if (!getTag(activity).equals(tag) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Whether an activity with the given tag is in the stack and not finishing.
     */
    public synchronized boolean containsTag(String tag) {
        for (Activity activity : activities) {
            if (getTag(activity).equals(tag) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes all activities and ends the process.
     */
    public void exitApp() {
        List<Activity> copy;
        synchronized (this) {
            copy = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity activity : copy) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    private static String getTag(Activity activity) {
        ComponentInfo info = activity.getClass().getAnnotation(ComponentInfo.class);
        return info == null ? "" : info.title();
    }
}
