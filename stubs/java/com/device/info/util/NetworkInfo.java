// Stand-in for the in-house device-info module's com.device.info.util.NetworkInfo (not in the
// repository): the type name of the active network.
package com.device.info.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkInfo {

    /** "WIFI", "MOBILE" ... for the connected network, "NONE" when there is none. */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
        return active == null || !active.isConnected() ? "NONE" : active.getTypeName();
    }
}
