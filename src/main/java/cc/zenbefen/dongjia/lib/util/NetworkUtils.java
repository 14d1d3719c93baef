/*
 * Reads the active NetworkInfo from ConnectivityManager through one helper and answers whether it
 * is connected and whether it is Wi-Fi or mobile. A null context or a missing service counts as
 * not connected. The proxy check ignores its context and reads only JVM system properties.
 */
package cc.zenbefen.dongjia.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

/**
 * 网络状态工具类，需要 ACCESS_NETWORK_STATE 权限。
 */
public final class NetworkUtils {

    private NetworkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and every check
        // treats that as false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A connected network of another type, such as Ethernet, makes both this check and
        // isMobileConnected false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 是否设置了 HTTP 代理（系统属性 http.proxyHost 与 http.proxyPort）。
     */
    public static boolean isProxyEnabled(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // Both properties must be non-empty, so a host set without a port counts as no proxy.
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port);
    }
}
