/*
 * Answers whether a sale type or item type code belongs to a named category by asking the portal
 * layer synchronously. Each public method passes its code and a fixed category name to one of two
 * private helpers. The helpers differ only in the dispatch code and the Bundle key.
 */
package cc.zenbefen.dongjia.im.manager;

import android.os.Bundle;

import cc.zenbefen.dongjia.portal.PortalManager;

public class SaleTypeChecker {

  public static boolean isNormalSale(int saleType) {
    return queryPortalSale(saleType, "normal");
  }

  public static boolean isAuctionSale(int saleType) {
    return queryPortalSale(saleType, "auction");
  }

  public static boolean isDahuoSale(int saleType) {
    return queryPortalSale(saleType, "dahuo");
  }

  public static boolean isBargainSale(int saleType) {
    return queryPortalSale(saleType, "bargain");
  }

  public static boolean isZhongchouSale(int saleType) {
    return queryPortalSale(saleType, "zhongchou");
  }

  public static boolean isCustomSale(int saleType) {
    return queryPortalSale(saleType, "custom");
  }

  private static boolean queryPortalSale(int saleType, String match) {
    try {
      Bundle arg = new Bundle();
      arg.putInt("saleType", saleType);
      arg.putString("match", match);
      // The Bundle carries the code under "saleType" and the category under "match", and the
      // request goes out with dispatch code 45001.
      Boolean matched = PortalManager.getInstance()
          .dispatchSync(45001, arg).parseAs(Boolean.class);

      // A null answer counts as no match.
      if (matched != null) {
        return matched;
      }
      return false;
    } catch (Exception e) {
      // Any failure in dispatch or parsing is rethrown unchecked, so callers see an exception
      // rather than false.
      throw new RuntimeException(e);
    }
  }

  public static boolean isNormalType(int type) {
    return queryPortalType(type, "normal");
  }

  public static boolean isCustomType(int type) {
    return queryPortalType(type, "custom");
  }

  private static boolean queryPortalType(int type, String match) {
    try {
      Bundle arg = new Bundle();
      arg.putInt("type", type);
      arg.putString("match", match);
      // Same flow as queryPortalSale, but the code goes under "type" and is sent with dispatch
      // code 45002.
      Boolean matched = PortalManager.getInstance()
          .dispatchSync(45002, arg).parseAs(Boolean.class);

      if (matched != null) {
        return matched;
      }
      return false;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
