// Stand-in for an unidentified obfuscated APK-channel reader's com.b.a.b.b_2 (not served); the
// name is the one the code calls. No channel is written into an APK here, so it reads none and the
// callers fall back to their own default.
package com.b.a.b;

import android.content.Context;

public class b_2 {

    public static String a(Context context) {
        return null;
    }
}
