/*
 * Picks one bracketed Chinese label for an order item. The checks run in a fixed order: saleType
 * is tested against the auction, DAHUO, crowdfunding and bargain SaleType values, then type is
 * tested for 1 and then 2. The first match wins, and an item matching none gets an empty string.
 */
package cc.zenbefen.dongjia.ordermanager.utils;

import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.ordermanager.enums.SaleType;

@Deprecated
public class SaleTypeLabels {

    /**
     * 拍品
     */
    private static final String AUCTION_LABEL = "[拍品]";

    /**
     * 众筹
     */
    private static final String CROWDFUNDING_LABEL = "[众筹]";

    /**
     * 讨价还价
     */
    private static final String BARGAIN_LABEL = "[砍价购]";

    /**
     * 定制
     */
    private static final String CUSTOM_LABEL = "[定制]";

    /**
     * 现货
     */
    private static final String STOCK_LABEL = "[现货]";

    /**
     * 伙拼
     */
    private static final String GROUP_BUY_LABEL = "[伙拼]";

    /**
     * Because saleType is tested before type, an item whose saleType equals
     * SaleType.CROWDFUNDING.get() and whose type is 1 gets [众筹], not [现货].
     */
    public static String getSaleTypeLabel(OrderItems orders) {
        if (isAuction(orders.getSaleType())) {
            return AUCTION_LABEL;
        }
        if (isGroupBuy(orders.getSaleType())) {
            return GROUP_BUY_LABEL;
        }
        if (isCrowdfunding(orders.getSaleType())) {
            return CROWDFUNDING_LABEL;
        }
        if (isBargain(orders.getSaleType())) {
            return BARGAIN_LABEL;
        }
        if (isStock(orders.getType())) {
            return STOCK_LABEL;
        }
        if (isCustom(orders.getType())) {
            return CUSTOM_LABEL;
        }
        return "";
    }

    public static boolean isStock(Integer type) {
        // type is unboxed here, so a null type throws NullPointerException; values other than 1
        // and 2 match neither isStock nor isCustom.
        return type == 1;
    }

    public static boolean isAuction(Integer saleType) {
        return saleType == SaleType.AUCTION.get();
    }

    public static boolean isGroupBuy(Integer saleType) {
        // equals is called on saleType, so saleType must be non-null; the label paired with this
        // DAHUO check is GROUP_BUY_LABEL.
        if (saleType.equals(SaleType.DAHUO.get())) {
            return true;
        }
        return false;
    }

    public static boolean isCrowdfunding(Integer saleType) {
        if (saleType.equals(SaleType.CROWDFUNDING.get())) {
            return true;
        }
        return false;
    }

    public static boolean isCustom(Integer type) {
        // Type 2 is checked only after type 1 has failed, so the two labels never compete.
        return type == 2;
    }

    public static boolean isBargain(Integer saleType) {
        if (saleType.equals(SaleType.BARGAIN.get())) {
            return true;
        }
        return false;
    }
}
