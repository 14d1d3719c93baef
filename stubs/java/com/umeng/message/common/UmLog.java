// Stand-in for the old Umeng push API's UmLog (push 6.0.1 dropped it): writes to the Android log.
package com.umeng.message.common;

import android.util.Log;

public class UmLog {

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
