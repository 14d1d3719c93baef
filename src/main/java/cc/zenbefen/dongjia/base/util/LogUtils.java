/*
 * Thin wrappers over android.util.Log, each gated by the shared flag enabled, so clearing it
 * silences every method here at once. Overloads without a tag log under TAG; the others pass the
 * caller's tag through.
 */
package cc.zenbefen.dongjia.base.util;

import android.util.Log;

import java.lang.reflect.Field;

public class LogUtils {
    /**
     * Public and mutable, read on every call, so any caller can switch logging on or off at
     * runtime.
     */
    public static boolean enabled = true;

    public static final String TAG = "dongjia";

    public static void debug(String tag, String message) {
        if (enabled) Log.d(tag, message);
    }

    public static void debug(String message) {
        if (enabled) Log.d(TAG, message);
    }

    /**
     * Debug-level line under TAG.
     */
    public static void log(String message) {
        debug(message);
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void d(String message) {
        debug(message);
    }

    public static void info(String message) {
        if (enabled) Log.i(TAG, message);
    }

    public static void verbose(String message) {
        if (enabled) Log.v(TAG, message);
    }

    public static void error(String message) {
        if (enabled) Log.e(TAG, message);
    }

    public static void error(Throwable t) {
        if (enabled) Log.e(TAG, "", t);
    }

    public static void error(String message, Exception e) {
        if (enabled) Log.e(TAG, message, e);
    }

    public static void error(String tag, String message, Throwable t) {
        if (enabled) Log.e(tag, message, t);
    }

    /**
     * Builds the class name and its own declared field names in braces with no separator, so
     * fields count and name give "Foo{countname}", then logs it at error level.
     */
    public static void logFields(Class<?> tClass) {
        if (enabled) {
            StringBuilder builder = new StringBuilder(tClass.getName() + "{");
            Field[] declaredFields = tClass.getDeclaredFields();
            for (Field declaredField : declaredFields) {
                builder.append(declaredField.getName());
            }
            error("reflect -> " + builder.append("}").toString());
        }
    }
}
