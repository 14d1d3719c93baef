package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.lib.config.WebUrls;

/**
 * Share links of the older screens, built on the page roots of WebUrls: an item id (as text) gives
 * the item page, a user id the user's page.
 */
public class ShareLinks {

    public static String build(String iid) {
        return WebUrls.getItemUrl(Long.parseLong(iid));
    }

    public static String build(Long uid) {
        return WebUrls.getUserUrl(uid);
    }

    public static String getShareUrl() {
        return WebUrls.getBaseShareUrl();
    }
}
