/*
 * Reports when the app goes to the foreground or background by counting started activities. It
 * also relays the account dispatcher's login and logout events to its own session listeners. init
 * must run once with the Application before either kind of event is reported, and listeners can be
 * added before or after it. Both listener lists are copy-on-write, so a callback may add or remove
 * listeners while being notified, and the loop then runs over a snapshot.
 */
package cc.zenbefen.dongjia.homepage.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cc.zenbefen.dongjia.account.AccountChangeEvent;
import cc.zenbefen.dongjia.account.AccountDispatcher;
import cc.zenbefen.dongjia.account.AccountListener;
import cc.zenbefen.dongjia.account.follow.UserSession;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App 会话：前后台切换（按已启动的页面计数）和登录状态变化
 */
public class SessionManager {

    /**
     * 前后台切换回调
     */
    public interface AppStateCallback {
        void onForeground();

        void onBackground();
    }

    /**
     * 登录会话变化回调：登录为 changed，登出为 cleared
     */
    public interface Callback {
        void onSessionChanged();

        void onSessionCleared();
    }

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile SessionManager instance;

    private final List<AppStateCallback> appStateCallbacks = new CopyOnWriteArrayList<>();
    private final List<Callback> sessionCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Activities started and not yet stopped. One started before init is never counted, so its
     * later stop is ignored.
     */
    private final Set<Activity> startedActivities = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Read and written only inside the static synchronized init, which locks the same class
     * monitor as getInstance.
     */
    private boolean initialized;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Hooks the activity lifecycle and the account dispatcher once; later calls do nothing.
     */
    public static synchronized void init(Application application) {
        SessionManager manager = getInstance();
        // A second init returns here, so the lifecycle and account hooks are never registered
        // twice, which would deliver every event twice.
        if (manager.initialized) {
            return;
        }
        manager.initialized = true;
        application.registerActivityLifecycleCallbacks(manager.lifecycleCallbacks);
        AccountDispatcher.getInstance().addListener(manager.accountListener);
    }

    public void registerListener(AppStateCallback callback) {
        // The contains check keeps each callback once, comparing by equals, whereas activities are
        // tracked by identity.
        if (callback != null && !appStateCallbacks.contains(callback)) {
            appStateCallbacks.add(callback);
        }
    }

    public void addListener(Callback callback) {
        if (callback != null && !sessionCallbacks.contains(callback)) {
            sessionCallbacks.add(callback);
        }
    }

    public void removeListener(Callback callback) {
        // Removing a callback that was never added, or null, leaves the list unchanged.
        sessionCallbacks.remove(callback);
    }

    public boolean isLoggedIn() {
        // Reads UserSession directly, so the answer does not depend on init having run.
        return UserSession.INSTANCE.isLoggedIn();
    }

    /**
     * The first started activity brings the app to the foreground, the last stopped one sends it
     * to the background.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            // add returns false for an activity already counted, so a repeated start cannot fire
            // onForeground. Only the step from zero to one started activities notifies, so
            // starting A and then B notifies once.
            if (startedActivities.add(activity) && startedActivities.size() == 1) {
                for (AppStateCallback callback : appStateCallbacks) {
                    callback.onForeground();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // remove returns false for an activity never counted, so its stop is ignored. Only the
            // step from one to zero fires onBackground, so stopping A while B is still started
            // keeps the app in the foreground.
            if (startedActivities.remove(activity) && startedActivities.isEmpty()) {
                for (AppStateCallback callback : appStateCallbacks) {
                    callback.onBackground();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private final AccountListener accountListener = new AccountListener() {
        @Override
        public void onLogin(AccountChangeEvent event) {
            // Every session callback hears each login, but the event itself is not passed on.
            for (Callback callback : sessionCallbacks) {
                callback.onSessionChanged();
            }
        }

        @Override
        public void onLogout(AccountChangeEvent event) {
            for (Callback callback : sessionCallbacks) {
                callback.onSessionCleared();
            }
        }
    };
}
