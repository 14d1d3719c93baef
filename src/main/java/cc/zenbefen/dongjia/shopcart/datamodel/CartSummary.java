/*
 * Presents a CartModel under older getter names. Most getters forward straight to one CartModel
 * method, so the class holds no state of its own and each value reflects the model at call time.
 * getSellers builds a new list of SellerModel on each call, and getPlatformCouponInfo builds a new
 * PlatformCouponInfo from the promotion.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import cc.zenbefen.dongjia.coupon.datamodel.PlatformCoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车汇总 (older name), read from the cart's CartModel.
 */
public class CartSummary {

    private final CartModel cart;

    /**
     * The cart is stored as given; a null cart makes every getter except getCart throw.
     */
    public CartSummary(CartModel cart) {
        this.cart = cart;
    }

    public CartModel getCart() {
        return cart;
    }

    public int getTotalCount() {
        return cart.getTotalCount();
    }

    /**
     * 凑单金额: the amount now payable, as the add-on page takes it.
     */
    public long getAddOnAmount() {
        return cart.getPayableAmount();
    }

    /**
     * 优惠金额 (reduce amount shown in the bottom bar).
     */
    public long getPayAmount() {
        return cart.getTotalCouponAmount();
    }

    public int getCheckedCount() {
        return cart.getSelectedCount();
    }

    public boolean isAllChecked() {
        return cart.isAllSelected();
    }

    public int getWorksCount() {
        return cart.getSellerWorkCount();
    }

    public boolean isEditMode() {
        return cart.getEditing();
    }

    public List<SellerModel> getSellers() {
        // A null seller list gives null rather than an empty list, so callers can tell missing
        // data apart from a cart with no sellers.
        if (cart.getSellers() == null) {
            return null;
        }
        List<SellerModel> sellers = new ArrayList<>();
        for (ShopCartSeller seller : cart.getSellers()) {
            sellers.add(SellerModel.of(seller));
        }
        return sellers;
    }

    public PlatformCoupon getPlatformCoupon() {
        return cart.getPlatformCoupon();
    }

    public PlatformCouponInfo getPlatformCouponInfo() {
        // Returns null when the cart has no promotion; otherwise it returns a fresh
        // PlatformCouponInfo on each call.
        return cart.getPromotion() == null ? null : new PlatformCouponInfo(cart.getPromotion());
    }

    public String getGoodsPrice() {
        return cart.getTotalPriceText();
    }

    public String getSellerDiscount() {
        return cart.getSellerCouponText();
    }

    public String getPlatformDiscount() {
        return cart.getPlatformCouponText();
    }

    public String getActivityReduce() {
        return cart.getTotalCouponText();
    }

    public String getTotalPrice() {
        return cart.getPayableText();
    }
}
