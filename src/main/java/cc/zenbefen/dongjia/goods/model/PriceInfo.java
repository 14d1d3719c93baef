package cc.zenbefen.dongjia.goods.model;

/**
 * The price block of the goods detail, built from the loaded detail: the goods price shown as the
 * original price, the promotion price as the activity price, the unit price text as the note, the
 * goods type, and "from" when the work has several SKUs. couponPrice stays 0: no coupon price is
 * worked out on the client.
 */
public class PriceInfo {
    private long goodsPrice;
    private long promotionPrice;
    private long couponPrice;
    private String unitPrice;
    private int goodsType;
    private boolean multiSku;
    private long skuId;

    public long getOriginalPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(long goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public long getActivityPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(long promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public long getCouponPrice() {
        return couponPrice;
    }

    public String getNote() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public boolean isPriceFrom() {
        return multiSku;
    }

    public void setMultiSku(boolean multiSku) {
        this.multiSku = multiSku;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }
}
