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

    /**
     * The new-goods page (older new-goods screen), under the share root.
     */
    public static String getNewGoodsLink() {
        return android.net.Uri.parse(WebUrls.getBaseShareUrl()).buildUpon().appendEncodedPath("newgoods").build().toString();
    }

    /**
     * A post's share page: the share root with the post id.
     */
    public static String postUrl(String pid) {
        return WebUrls.getShareUrlWithId(WebUrls.getBaseShareUrl(), Long.parseLong(pid));
    }

    /**
     * An order's activities page, under the share root with the order id.
     */
    public static String buildOrderUrl(String orderId) {
        return android.net.Uri.parse(WebUrls.getBaseShareUrl()).buildUpon().appendEncodedPath("order").appendEncodedPath(orderId).build().toString();
    }
}
