package cc.zenbefen.dongjia.testing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.app.boot.DongjiaTinkerApplication;

/**
 * The manifest's application, which at each test's end closes the screens the test left open
 * (robolectric.properties names it for every test). A screen's work ends with it: its view models
 * dispose the answers still on their way, and its window goes. Left open, a screen takes an answer
 * that comes after its test (the coupon list's reload after 兑换成功) on the main looper in the next
 * test's set-up, before Robolectric has an ActivityThread, and lays out its list there.
 */
public class TestApplication extends DongjiaTinkerApplication implements TestLifecycleApplication {

    private final List<Activity> open = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                open.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                open.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
        });
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * Destroys the screens still open, newest first, and removes their windows as
     * ActivityController.destroy does. What the test left queued on the main looper stays unrun:
     * Robolectric drops it when it resets the looper.
     */
    @Override
    public void afterTest(Method method) {
        List<Activity> left = new ArrayList<>(open);
        for (int i = left.size() - 1; i >= 0; i--) {
            Activity activity = left.get(i);
            View decor = activity.getWindow().peekDecorView();
            try {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
            } catch (RuntimeException e) {
                // A screen whose own clean-up fails is closed all the same.
            }
            if (decor != null && decor.isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(decor);
            }
        }
        open.clear();
    }
}
