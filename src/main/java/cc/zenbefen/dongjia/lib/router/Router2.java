package cc.zenbefen.dongjia.lib.router;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;

import androidx.collection.ArrayMap;
import androidx.core.app.ActivityOptionsCompat;

import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class Router2 {

    private static final String LOG_TAG = "Router";

    /**
     * Every router writes the launching activity's class name under this key, and a later put with
     * the same key replaces it.
     */
    private static final String COME_PATH_KEY = "ROUTER_INTENT_KEY_COME_PATH";

    /**
     * Maps route paths to activity classes. It is static, so a single scan serves every router in
     * the process.
     */
    private static final ArrayMap<String, Class<?>> routes = new ArrayMap<>();
    /**
     * Flipped to true before the scan does any work, so a scan that throws is not retried.
     */
    private static AtomicBoolean scanned = new AtomicBoolean(false);

    private Activity activity;
    private ActivityOptionsCompat options;

    private String path;

    private Intent intent;
    private int requestCode;
    private ActivityResultCallback2 callback;
    /**
     * Collects all values until navigate copies them into the intent. A put made after go or
     * goForResult therefore does not reach that launch.
     */
    private Bundle extras;

    /**
     * Runs the one-time scan here so that any router, however it is reached, finds the route table
     * filled.
     */
    private Router2(Activity activity) {
        scanRoutes(activity.getApplication());

        this.activity = activity;
        this.intent = new Intent();
        this.extras = new Bundle();

        extras.putString(COME_PATH_KEY, activity.getClass().getName());
    }

    public static void scanRoutes(Application application) {
        if (!scanned.compareAndSet(false, true)) {
            return;
        }
        try {
            long startTime = System.currentTimeMillis();
            routes.clear();
            String packageName = application.getPackageName();
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                ActivityInfo[] activities = packageInfo.activities;
                for (ActivityInfo activity : activities) {
                    registerActivity(activity);
                }
            }
            long cost = System.currentTimeMillis() - startTime;
            Log.d(LOG_TAG, "scan activity cost time " + cost + " ms");
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    private static void registerActivity(ActivityInfo activity) {
        try {
            Class<?> clazz = Class.forName(activity.name);
            if (clazz.isAnnotationPresent(Route.class)) {
                Route route;
                route = clazz.getAnnotation(Route.class);
                if (route != null) {
                    String key = route.path();

                    // A duplicate path is only logged; the put below replaces the earlier class,
                    // so the activity registered last wins.
                    if (routes.containsKey(key)) {
                        Log.d(LOG_TAG, "path " + key + " is already exist");
                    }

                    routes.put(key, clazz);
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    public static Router2 from(Activity activity) {
        return new Router2(activity);
    }

    /**
     * Clears requestCode and callback so that a reused router does not carry a previous result
     * callback into a plain launch.
     */
    public void go(String path) {
        this.path = path;
        this.requestCode = 0;
        this.callback = null;

        navigate();
    }

    public void goForResult(String path, int requestCode, ActivityResultCallback2 callback) {
        this.path = path;
        this.requestCode = requestCode;
        this.callback = callback;

        navigate();
    }

    private void navigate() {
        try {
            Uri uri = Uri.parse(path);
            String rPath = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();

            Class<?> clazz = routes.get(rPath);
            if (clazz != null) {
                // Query values are written after the chained puts, so a query parameter replaces
                // an extra set earlier under the same name.
                applyQueryParams(uri);

                intent.setClass(activity, clazz);
                intent.putExtras(extras);

                dispatchRoute(clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception thrown while interceptors run or the activity starts is printed here and not
     * passed on to the caller.
     */
    private void dispatchRoute(Class<?> clazz) {
        try {
            // 如果有拦截器，先跑拦截器
            runInterceptors(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every value is stored as a String. For a name that repeats, getQueryParameter returns the
     * first value.
     */
    private void applyQueryParams(Uri uri) {
        Set<String> names = uri.getQueryParameterNames();
        for (String name : names) {
            String value = uri.getQueryParameter(name);
            extras.putString(name, value);
        }
    }

    private void runInterceptors(Class<?> clazz) {
        if (clazz.isAnnotationPresent(Interceptors.class)) {
            Interceptors interceptors = clazz.getAnnotation(Interceptors.class);
            if (interceptors != null) {
                runInterceptorChain(interceptors.interceptors(), 0, new RouteCallback() {
                    @Override
                    public void onSuccess() {
                        launch();
                    }

                    @Override
                    public void onFailure() {
                        // A rejected route tells only a result callback; a plain go that is
                        // rejected ends silently.
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                });
            } else {
                launch();
            }
        } else {
            launch();
        }
    }

    /**
     * Each interceptor receives the activity, the intent it may change before launch and the
     * original path. The next interceptor runs only when the current one calls onSuccess, which
     * may happen later on. Any onFailure ends the chain.
     */
    private void runInterceptorChain(Class[] interceptors, int index, RouteCallback callback) {
        if (interceptors == null || interceptors.length == 0) {
            callback.onSuccess();
            return;
        }

        try {
            // Each class needs a no-argument constructor and must implement RouteAction. Otherwise
            // the exception is printed and the chain stops without calling success or failure.
            RouteAction action = (RouteAction) interceptors[index].newInstance();
            action.perform(activity, intent, path, new RouteCallback() {
                @Override
                public void onSuccess() {
                    // With two interceptors, success at index 0 starts index 1. Success at index 1
                    // equals length minus 1, so the outer callback fires and the activity
                    // launches.
                    if (index == interceptors.length - 1) {
                        callback.onSuccess();
                    } else {
                        runInterceptorChain(interceptors, index + 1, callback);
                    }
                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null options value means no transition bundle is passed to the start call.
     */
    private void launch() {
        if (this.options == null) {
            startPlain();
        } else {
            startWithOptions();
        }
    }

    private void startWithOptions() {
        if (callback != null) {
            CallbackFragment fragment = attachCallbackFragment(callback);
            fragment.startActivityForResult(intent, requestCode, options.toBundle());
        } else {
            activity.startActivity(intent, options.toBundle());
        }
    }

    private void startPlain() {
        if (callback != null) {
            CallbackFragment fragment = attachCallbackFragment(callback);
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Uses the framework FragmentManager. executePendingTransactions attaches the fragment right
     * away, which lets the caller call startActivityForResult on it as soon as this returns.
     * commitAllowingStateLoss keeps the commit from throwing after the activity has saved its
     * state.
     */
    private CallbackFragment attachCallbackFragment(ActivityResultCallback2 callback) {
        CallbackFragment fragment = new CallbackFragment();
        // Retaining the instance keeps the fragment and its callback alive across configuration
        // changes while the result is pending.
        fragment.setRetainInstance(true);
        fragment.setCallback(callback);

        FragmentManager fragmentManager = activity.getFragmentManager();
        fragmentManager.beginTransaction().add(fragment, "CallbackFragment").commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();

        return fragment;
    }

    /**
     * Replaces any flags set before, whereas addFlags ORs the new bits into the existing ones.
     */
    public Router2 setFlags(int flags) {
        intent.setFlags(flags);
        return this;
    }

    public Router2 addFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    /**
     * Merges the given bundle into the extras, with its keys replacing existing ones of the same
     * name.
     */
    public Router2 putAll(Bundle bundle) {
        extras.putAll(bundle);
        return this;
    }

    public Router2 putBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Router2 putByte(String key, byte value) {
        extras.putByte(key, value);
        return this;
    }

    public Router2 putChar(String key, char value) {
        extras.putChar(key, value);
        return this;
    }

    public Router2 putShort(String key, short value) {
        extras.putShort(key, value);
        return this;
    }

    public Router2 putInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Router2 putLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Router2 putFloat(String key, float value) {
        extras.putFloat(key, value);
        return this;
    }

    public Router2 putDouble(String key, double value) {
        extras.putDouble(key, value);
        return this;
    }

    public Router2 putString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Router2 putCharSequence(String key, CharSequence value) {
        extras.putCharSequence(key, value);
        return this;
    }

    public Router2 putParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public Router2 putParcelableArray(String key, Parcelable[] value) {
        extras.putParcelableArray(key, value);
        return this;
    }

    public Router2 putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        extras.putParcelableArrayList(key, value);
        return this;
    }

    public Router2 putSparseParcelableArray(String key, SparseArray<? extends Parcelable> value) {
        extras.putSparseParcelableArray(key, value);
        return this;
    }

    public Router2 putIntegerArrayList(String key, ArrayList<Integer> value) {
        extras.putIntegerArrayList(key, value);
        return this;
    }

    public Router2 putStringArrayList(String key, ArrayList<String> value) {
        extras.putStringArrayList(key, value);
        return this;
    }

    public Router2 putCharSequenceArrayList(String key, ArrayList<CharSequence> value) {
        extras.putCharSequenceArrayList(key, value);
        return this;
    }

    public Router2 putSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Router2 putByteArray(String key, byte[] value) {
        extras.putByteArray(key, value);
        return this;
    }

    public Router2 putShortArray(String key, short[] value) {
        extras.putShortArray(key, value);
        return this;
    }

    public Router2 putCharArray(String key, char[] value) {
        extras.putCharArray(key, value);
        return this;
    }

    public Router2 putFloatArray(String key, float[] value) {
        extras.putFloatArray(key, value);
        return this;
    }

    public Router2 putCharSequenceArray(String key, CharSequence[] value) {
        extras.putCharSequenceArray(key, value);
        return this;
    }

    public Router2 putBooleanArray(String key, boolean[] value) {
        extras.putBooleanArray(key, value);
        return this;
    }

    public Router2 putIntArray(String key, int[] value) {
        extras.putIntArray(key, value);
        return this;
    }

    public Router2 putLongArray(String key, long[] value) {
        extras.putLongArray(key, value);
        return this;
    }

    public Router2 putDoubleArray(String key, double[] value) {
        extras.putDoubleArray(key, value);
        return this;
    }

    public Router2 putStringArray(String key, String[] value) {
        extras.putStringArray(key, value);
        return this;
    }

    public Router2 setOptions(ActivityOptionsCompat options) {
        this.options = options;
        return this;
    }

    /**
     * The older screens' names for putString and go.
     */
    public Router2 putExtra(String key, String value) {
        return putString(key, value);
    }

    /**
     * Behaves like go, with no request code and no result callback.
     */
    public void open(String path) {
        go(path);
    }
}
