package cc.zenbefen.dongjia.model.utils;

import cc.zenbefen.dongjia.data.enums.SaleType;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.refund.datamodel.RefundOrderItems;
import cc.zenbefen.dongjia.model.GoodsOldItem;

@Deprecated
public class GoodsHelper {
    /**
     * Sale type is checked before item type, so an auction item whose type is 1 still shows [拍品].
     * Returns "" when nothing matches.
     */
    public static String getTypeCraftsmen(GoodsOldItem data) {
        if (isAuctionItem(data.getSaletype())) {
            return "[拍品]";
        } else if (isBoardItem(data.getSaletype())) {
            return "[伙拼]";
        } else if (isCrowdfundingItem(data.getSaletype())) {
            return "[众筹]";
        } else if (isSellingItem(data.getType())) {
            return "[现货]";
        } else if (isCustomItem(data.getType())) {
            return "[定制]";
        }

        return "";
    }

    /**
     * Same order as the other overloads, plus a bargain check before item type, which only this
     * overload has.
     */
    public static String getTypeCraftsmen(OrderItems data) {
        if (isAuctionItem(data.getSaleType())) {
            return "[拍品]";
        } else if (isBoardItem(data.getSaleType())) {
            return "[伙拼]";
        } else if (isCrowdfundingItem(data.getSaleType())) {
            return "[众筹]";
        } else if (isBargainItem(data.getSaleType())) {
            return "[砍价购]";
        } else if (isSellingItem(data.getType())) {
            return "[现货]";
        } else if (isCustomItem(data.getType())) {
            return "[定制]";
        }

        return "";
    }

    public static String getTypeCraftsmen(RefundOrderItems data) {
        if (isAuctionItem(data.getSaleType())) {
            return "[拍品]";
        } else if (isBoardItem(data.getSaleType())) {
            return "[伙拼]";
        } else if (isCrowdfundingItem(data.getSaleType())) {
            return "[众筹]";
        } else if (isSellingItem(data.getType())) {
            return "[现货]";
        } else if (isCustomItem(data.getType())) {
            return "[定制]";
        }

        return "";
    }

    /**
     * type is unboxed for the comparison, so a null argument throws NullPointerException. Callers
     * must pass a value.
     */
    public static boolean isSellingItem(Integer type) {//type:1:现货,2:定制
        return type == 1;
    }

    public static boolean isAuctionItem(Integer saleType) {
        return saleType == SaleType.AUCTION.get();
    }

    public static boolean isBoardItem(Integer saleType) {
        return saleType == SaleType.DAHUO.get();
    }

    public static boolean isCrowdfundingItem(Integer saleType) {
        return saleType == SaleType.CROWDFUNDING.get();
    }

    /**
     * Same unboxing rule as isSellingItem: null is not allowed.
     */
    public static boolean isCustomItem(Integer type) {
        return type == 2;
    }

    public static boolean isBargainItem(Integer saleType) {
        return saleType == SaleType.BARGAIN.get();
    }

}
