// Stand-in for an unidentified obfuscated utility library's com.a.a.a.a_2 (not served); the name
// is the one the code calls.
package com.a.a.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class a_2 {

    /** Whether the connected network is Wi-Fi. */
    public static boolean m(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
        return active != null && active.isConnected() && active.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
