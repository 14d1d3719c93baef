package cc.zenbefen.dongjia.shopcart.util;

public class SaleTypeLabel {
    /**
     * Sale type is checked before goods type, so an auction of custom goods is labelled 拍品.
     * Integer.equals is false for null, so null codes fall through to 现货.
     */
    public static String labelOf(Integer goodsType, Integer saleType) {
        if (SaleType.AUCTION.get().equals(saleType)) {
            // 拍品
            return "拍品";
        } else if (SaleType.DAHUO.get().equals(saleType)) {
            return "伙拼";
        } else if (GoodsType.CUSTOM.get().equals(goodsType)) {
            // 定制
            return "定制";
        }
        // 现货
        return "现货";

    }
}
