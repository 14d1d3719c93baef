package cc.zenbefen.dongjia.shopcart.helper;

import cc.zenbefen.dongjia.shopcart.util.SaleTypeLabel;

/**
 * Label of a work's type in the older cart screens (lot, bargain, custom ...).
 */
public class WorksTypeHelper {

    public static String getTypeText(Integer goodsType, Integer saleType) {
        return SaleTypeLabel.labelOf(goodsType, saleType);
    }
}
