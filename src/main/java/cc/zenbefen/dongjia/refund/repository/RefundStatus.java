/*
 * Answers whether a sale type or order type falls into a named category by asking another module
 * over the portal. Each public check passes its code plus a match keyword to checkSaleType
 * (channel 45001) or checkType (channel 45002). Those helpers dispatch synchronously and parse the
 * reply as a Boolean.
 */
package cc.zenbefen.dongjia.refund.repository;

import android.os.Bundle;

import cc.zenbefen.dongjia.portal.PortalManager;

public class RefundStatus {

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
    public static boolean isBargainSale(int saleType) {
        return checkSaleType(saleType, "bargain");
    }
    public static boolean isCustomSale(int saleType) {
        return checkSaleType(saleType, "custom");
    }

    private static boolean checkSaleType(int saleType, String match) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("saleType", saleType);
            bundle.putString("match", match);
            Boolean isTmpType = PortalManager.getInstance()
                    .dispatchSync(45001, bundle).parseAs(Boolean.class);
            // A null reply counts as no match, and the null check stops the unboxing from
            // throwing.
            return isTmpType != null ? isTmpType : false;
        } catch (Exception ex) {
            // Any exception from dispatching or parsing is rethrown wrapped in a RuntimeException
            // rather than reported as false.
            throw new RuntimeException(ex);
        }
    }

    public static boolean isNormalType(int type) {
        return checkType(type, "normal");
    }
    public static boolean isCustomType(int type) {
        return checkType(type, "custom");
    }

    private static boolean checkType(int type, String match) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("match", match);
            Boolean isTmpType = PortalManager.getInstance()
                    .dispatchSync(45002, bundle).parseAs(Boolean.class);
            return isTmpType != null ? isTmpType : false;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
