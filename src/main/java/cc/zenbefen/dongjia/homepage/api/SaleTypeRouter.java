/*
 * Answers yes/no questions about a numeric sale type or item type through synchronous
 * PortalManager dispatches. Each public method fixes a match keyword and forwards to checkSaleType
 * or checkType. Those helpers send the number and keyword in a Bundle and read back a Boolean, so
 * the answer is ready when the call returns.
 */
package cc.zenbefen.dongjia.homepage.api;

import android.os.Bundle;

import cc.zenbefen.dongjia.portal.PortalManager;

public class SaleTypeRouter {

    public static boolean isNormalSale(int saleType) {
        return checkSaleType(saleType, "normal");
    }

    public static boolean isAuctionSale(int saleType) {
        return checkSaleType(saleType, "auction");
    }

    public static boolean isDahuoSale(int saleType) {
        return checkSaleType(saleType, "dahuo");
    }

    public static boolean isZhongchouSale(int saleType) {
        return checkSaleType(saleType, "zhongchou");

    }

    public static boolean isCustomSale(int saleType) {
        return checkSaleType(saleType, "custom");
    }

    /**
     * A null parsed answer counts as false. Any exception from the dispatch or the parse is
     * rethrown as an unchecked RuntimeException, so callers get no false fallback on failure.
     */
    private static boolean checkSaleType(int saleType, String match) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("saleType", saleType);
            bundle.putString("match", match);
            Boolean b = PortalManager.getInstance().dispatchSync(45001, bundle).parseAs(Boolean.class);
            return b != null && b;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean isNormalType(int type) {
        return checkType(type, "normal");
    }

    public static boolean isCustomType(int type) {
        return checkType(type, "custom");
    }

    /**
     * Same as checkSaleType, except that the number goes under the key type and a different
     * dispatch code is used.
     */
    private static boolean checkType(int type, String match) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("match", match);
            Boolean b = PortalManager.getInstance().dispatchSync(45002, bundle).parseAs(Boolean.class);
            return b != null && b;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }
}
