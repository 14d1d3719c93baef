package cc.zenbefen.dongjia.shopcart.datamodel;

/**
 * 购物车商家行 (older name of ShopCartSeller); the works list is the seller's own.
 */
public class SellerModel extends ShopCartSeller {

    public SellerModel(ShopCartSeller seller) {
        super(seller);
    }

    /**
     * A SellerModel is handed back as is; any other seller is wrapped; null stays null.
     */
    public static SellerModel of(ShopCartSeller seller) {
        if (seller == null || seller instanceof SellerModel) {
            return (SellerModel) seller;
        }
        return new SellerModel(seller);
    }

    public long getSellerId() {
        return getUserId2() == null ? 0 : getUserId2();
    }

    /**
     * 商家凑单信息, null when the seller has none.
     */
    public PlatformCouponInfo getCouponInfo() {
        return getPromotion() == null ? null : new PlatformCouponInfo(getPromotion());
    }
}
