package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.lib.config.WebUrls;

/**
 * Web pages the older screens open.
 */
public class ApiUrls {

    /**
     * How coupons are used (h5-CouponIns).
     */
    public static String couponHelpUrl() {
        return WebUrls.getCouponInstructionUrl();
    }
}
