/*
 * Sorts a URL string into empty, http, root path or relative, and prefixes only relative ones with
 * the configured base URL. A relative path is any non-empty string that starts neither with
 * "http", in any case, nor with "/".
 */
package cc.zenbefen.dongjia.imageloadernew;

import android.text.TextUtils;

public class UrlUtils {

    public static String resolveUrl(String url) {
        if (isEmpty(url)) return "";
        if (isRelativePath(url)) {
            // Throws NullPointerException through getBaseUrl if BaseUrlConfig.init has not run.
            return BaseUrlConfig.getBaseUrl() + url;
        }
        return url;
    }

    public static boolean isRootPath(String url) {
        if (isEmpty(url)) return false;
        return url.startsWith("/");
    }

    public static boolean isRelativePath(String url) {
        if (isEmpty(url)) return false;
        if (isHttpUrl(url)) return false;
        return !isRootPath(url);
    }

    public static boolean isHttpUrl(String url) {
        if (isEmpty(url)) return false;
        return (url.toLowerCase().startsWith("http"));
    }

    public static boolean isEmpty(String url) {
        return url == null || TextUtils.isEmpty(url);
    }
}
