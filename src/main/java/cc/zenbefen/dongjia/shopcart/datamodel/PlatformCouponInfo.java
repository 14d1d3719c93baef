package cc.zenbefen.dongjia.shopcart.datamodel;

/**
 * 凑单优惠信息 (older name), read from the cart's PromotionInfo.
 */
public class PlatformCouponInfo {

    private final PromotionInfo promotion;

    public PlatformCouponInfo(PromotionInfo promotion) {
        this.promotion = promotion;
    }

    public long getCouponId() {
        return promotion.getId();
    }

    /**
     * PromotionInfo carries no coupon type; 0 is sent.
     */
    public int getCouponType() {
        return 0;
    }

    /**
     * PromotionInfo carries no source; 0 is sent.
     */
    public int getSource() {
        return 0;
    }

    public boolean isShowAddOn() {
        return promotion.isHasAddon();
    }

    public String getDescription() {
        return promotion.getInfo();
    }
}
