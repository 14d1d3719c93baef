/*
 * Gson model of one shop group in the cart answer, exposed only through getters. Missing object
 * keys leave their fields null, and a missing boolean leaves false.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One shop of the cart: the seller, the seller's works in the cart, and the seller coupon.
 */
public class ShopCart {

    @SerializedName("seller")
    private CartItemSellerBean seller;

    /**
     * Null, not empty, when the JSON has no items key, so callers walking the works must check for
     * it.
     */
    @SerializedName("items")
    private List<CartItem2> items;

    @SerializedName("sellerCoupon")
    private SellerCouponBean sellerCoupon;

    /**
     * Primitive, so it reads false when the key is absent.
     */
    @SerializedName("hasSellerCoupon")
    private boolean hasSellerCoupon;

    /**
     * Same PromotionInfo type that PlatformCouponInfo wraps to describe an add-on offer.
     */
    @SerializedName("addonSellerCoupon")
    private PromotionInfo addonSellerCoupon;

    public CartItemSellerBean getSeller() {
        return seller;
    }

    public List<CartItem2> getItems() {
        return items;
    }

    public SellerCouponBean getSellerCoupon() {
        return sellerCoupon;
    }

    public boolean isHasSellerCoupon() {
        return hasSellerCoupon;
    }

    public PromotionInfo getAddonSellerCoupon() {
        return addonSellerCoupon;
    }
}
