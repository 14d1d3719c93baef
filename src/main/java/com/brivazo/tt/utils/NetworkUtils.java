/*
 * Reports whether the device has an active network that is connected; it returns false when the
 * connectivity service is unavailable or no network is active.
 */
package com.brivazo.tt.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Connection is checked, not just presence, so a network that is still connecting counts
        // as unavailable.
        return info != null && info.isConnected();
    }
}
