package cc.zenbefen.dongjia.ui.usercenter;

import cc.zenbefen.dongjia.lib.config.WebUrls;

/**
 * Web pages of the older user centre. PROTOCOL is the page explaining the platform's rate on
 * sales, the same page the current publishing screen opens (WebUrls.getChargeUrl).
 */
public class UserCenterUrls {

    public static final String PROTOCOL = WebUrls.getChargeUrl();
}
