/*
 * Wraps Log.d behind the AppContext.isDebug check; log and d only forward to debug.
 */
package cc.zenbefen.dongjia.lib.util;

import android.util.Log;

/**
 * 调试日志，仅在 debug 模式（AppContext.isDebug）下输出。
 */
public final class DebugLog {

    private DebugLog() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void debug(String tag, String msg) {
        if (AppContext.isDebug()) {
            // String.valueOf turns a null message into the text null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }
}
