// Stand-in for the in-house common module's com.common.utils.net.NetUtils (not in the repository).
package com.common.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    /** The ConnectivityManager.TYPE_* of the connected network, -1 when there is none. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
        return active == null || !active.isConnected() ? -1 : active.getType();
    }
}
