/*
 * Reads the active network from the system ConnectivityManager and reduces it to one of four
 * labels for tracked events.
 */
package cc.zenbefen.dongjia.rose.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ContextUtils {

    /**
     * "wifi", "mobile", "other" for another connected type, or "none" when nothing is connected.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and the next check
        // turns that into "none".
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            // Any connected type other than Wi-Fi or mobile, such as Ethernet, falls through to
            // "other".
            default:
                return "other";
        }
    }
}
