package com.brivazo.tt.utils;

import android.content.Context;
import android.util.Log;

/**
 * Debug output of the older screens: c logs the message under the caller's class name.
 */
public class p {

    public static void c(Context context, String message) {
        Log.d(context.getClass().getSimpleName(), message);
    }
}
