package cc.zenbefen.dongjia.network;

import android.net.Uri;

import cc.zenbefen.dongjia.lib.config.ServerUrls;

/**
 * Web root of the older screens: the h5 pages' host of the current environment. It ends with "/",
 * so a page path is appended to its text directly.
 */
public class AppConfig {

    public static Uri getBaseUrl() {
        return Uri.parse(ServerUrls.wxWebUrl);
    }
}
