package com.brivazo.tt.utils;

import android.content.Context;
import android.util.Log;

/**
 * Debug output of the older screens: d logs the message under the caller's class name.
 */
public class DebugLogUtils {

    public static void d(Context context, String message) {
        Log.d(context.getClass().getSimpleName(), message);
    }
}
