/*
 * Holds the whole cart: sellers with their works, add-on items, platform and seller coupons,
 * promotion, recommendations and the screen's editing and refreshing flags. Counts, selection and
 * amounts are derived on each call by walking the sellers, and amounts are long values turned into
 * text through PriceFormatter.formatFen. Editing and select-all calls are pushed down to every
 * seller, which passes them on to its works.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import cc.zenbefen.dongjia.coupon.datamodel.PlatformCoupon;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.shopcart.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

public class CartModel {
    private List<ShopCartSeller> sellers;
    private List<CartItem> items;
    private PlatformCoupon platformCoupon;
    private PromotionInfo promotion;
    private List<CouponInfo2> extras;
    private boolean checkoutEnabled;
    /**
     * A boxed Boolean that starts false; setEditing unboxes it when passing it to sellers, so a
     * null value there would throw.
     */
    private Boolean editing = false;
    /**
     * Starts as an empty list rather than null, so isRecommendEmpty and the transformer see no
     * recommendations before the setter runs.
     */
    private List<CartRecommendBeanV2> recommendList = new ArrayList<>();
    private String checkoutText = "结算";
    public boolean refreshing = false;


    public boolean isRefreshing() {
        return refreshing;
    }


    public boolean isRecommendEmpty() {
        return EmptyUtils.isEmpty2(recommendList);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public List<CouponInfo2> getExtras() {
        return extras;
    }

    public void setExtras(List<CouponInfo2> extras) {
        this.extras = extras;
    }

    public String getCheckoutText() {
        return checkoutText;
    }

    public void setCheckoutText(String checkoutText) {
        this.checkoutText = checkoutText;
    }

    public boolean isCheckoutEnabled() {
        return checkoutEnabled;
    }

    public void setCheckoutEnabled(boolean checkoutEnabled) {
        this.checkoutEnabled = checkoutEnabled;
    }

    public PromotionInfo getPromotion() {
        return promotion;
    }

    public void setPromotion(PromotionInfo promotion) {
        this.promotion = promotion;
    }

    public void setPlatformCoupon(PlatformCoupon platformCoupon) {
        this.platformCoupon = platformCoupon;
    }

    public PlatformCoupon getPlatformCoupon() {
        return platformCoupon;
    }

    public List<ShopCartSeller> getSellers() {
        return sellers;
    }

    public void setSellers(List<ShopCartSeller> sellers) {
        this.sellers = sellers;
    }

    public List<CartItem> getItems() {
        return items;
    }

    public void setItems(List<CartItem> items) {
        this.items = items;
        // Marks the last entry selected; a null or empty list is stored as given with no flag
        // change. For items [a, b, c], only c is set selected.
        if (items != null) {
            if (items.size() > 0) {
                CartItem cartItem = items.get(items.size() - 1);
                cartItem.setSelected(true);
            }
        }
    }

    public List<CartRecommendBeanV2> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<CartRecommendBeanV2> recommendList) {
        this.recommendList = recommendList;
    }

    /**
     * Matches by identity (==), not equals, so an equal but distinct object is not found. For list
     * [a, b], passing b returns 1; a null list or no match returns -1.
     */
    public int indexOfRecommend(CartRecommendBeanV2 recommendBean) {
        if (this.recommendList == null) return -1;
        int index = -1;
        for (CartRecommendBeanV2 item : this.recommendList) {
            index++;
            if (item == recommendBean) {
                return index;
            }
        }
        return -1;
    }


    public Integer getTotalCount() {
        // Sum of works across all sellers and add-on items; sellers with 2 and 3 works plus 1 item
        // give 6.
        return getSellerWorkCount() + getItemCount();
    }

    public Integer getSellerWorkCount() {
        if (getSellers() == null) return 0;
        int count = 0;
        for (ShopCartSeller seller : getSellers()) {
            // Each seller's works list must be non-null here.
            count += seller.getWorks().size();
        }
        return count;
    }

    public Integer getItemCount() {
        return getItems() == null ? 0 : getItems().size();
    }

    public Integer getSelectedCount() {
        return this.getSelectedWorks().size();
    }

    /**
     * Only works inside sellers are gathered; the selected flag on add-on CartItems is not counted
     * here or in getSelectedCount.
     */
    public List<ShopCartWorksModel> getSelectedWorks() {
        if (this.getSellers() == null)
            return new ArrayList<>();

        List<ShopCartWorksModel> result = new ArrayList<>();
        for (ShopCartSeller s : this.getSellers()) {
            result.addAll(s.getSelectedWorks());
        }
        return result;
    }

    /**
     * Seller coupons plus the platform coupon, but it returns 0 when sellers is null even if a
     * platform coupon is set.
     */
    public long getTotalCouponAmount() {
        if (getSellers() == null) return 0;
        long amount = 0;
        for (ShopCartSeller seller : getSellers()) {
            SellerCouponBean coupon = seller.getCoupon();
            if (coupon != null) {
                amount += coupon.getAmount();
            }
        }
        if (this.platformCoupon != null) {
            amount += this.platformCoupon.getAmount();
        }
        return amount;
    }

    public String getPayableText() {
        return PriceFormatter.formatFen(getPayableAmount());
    }

    /**
     * Sum of every seller's total price minus each seller coupon and the platform coupon. Sellers
     * at 10000 and 5000 with a 1000 seller coupon and a 500 platform coupon give 13500.
     */
    public long getPayableAmount() {
        if (getSellers() == null) return 0;
        long amount = 0;
        for (ShopCartSeller seller : getSellers()) {
            SellerCouponBean coupon = seller.getCoupon();
            amount += seller.getTotalPrice();
            if (coupon != null) {
                amount -= coupon.getAmount();
            }
        }
        if (this.platformCoupon != null) {
            amount -= this.platformCoupon.getAmount();
        }
        return amount;
    }

    public String getTotalPriceText() {
        // Returns the literal "0" without PriceFormatter when sellers is null.
        if (getSellers() == null) return "0";
        long price = 0;
        for (ShopCartSeller seller : getSellers()) {
            price += seller.getTotalPrice();
        }
        return PriceFormatter.formatFen(price);
    }

    public String getTotalCouponText() {
        if (getSellers() == null) return "0";
        long coupon = 0;
        for (ShopCartSeller seller : getSellers()) {
            SellerCouponBean sellerCoupon = seller.getCoupon();
            if (sellerCoupon != null) {
                coupon += sellerCoupon.getAmount();
            }
        }
        if (this.platformCoupon != null) {
            coupon += this.platformCoupon.getAmount();
        }
        return PriceFormatter.formatFen(coupon);
    }

    public String getPlatformCouponText() {
        // The sellers check comes first, so a set platform coupon still yields "0" when sellers is
        // null.
        if (getSellers() == null) return "0";
        long coupon = 0;
        if (this.platformCoupon != null) {
            coupon += this.platformCoupon.getAmount();
        }
        return PriceFormatter.formatFen(coupon);
    }

    public String getSellerCouponText() {
        if (getSellers() == null) return "0";
        long coupon = 0;
        for (ShopCartSeller seller : getSellers()) {
            SellerCouponBean sellerCoupon = seller.getCoupon();
            if (sellerCoupon != null) {
                coupon += sellerCoupon.getAmount();
            }
        }
        return PriceFormatter.formatFen(coupon);
    }

    public Boolean getEditing() {
        return editing;
    }

    /**
     * getSellers() must be non-null, and editing must be non-null because each seller's setEditing
     * takes a primitive boolean.
     */
    public void setEditing(Boolean editing) {
        this.editing = editing;
        for (ShopCartSeller store : getSellers()) {
            store.setEditing(editing);
        }
    }

    /**
     * Needs a non-null sellers list; each seller selects only works that canSelected allows, so
     * true never selects the rest.
     */
    public void setAllSelected(boolean checked) {
        for (ShopCartSeller sellerModel : getSellers()) {
            sellerModel.setAllSelected(checked);
        }
    }

    public boolean isAllSelected() {
        if (getSellers() == null || getSellers().isEmpty()) {
            return false;
        }
        for (ShopCartSeller sellerModel : getSellers()) {
            if (!sellerModel.isAllSelected()) {
                return false;
            }
        }

        // Every seller passed, yet it still needs at least one seller with a selectable work, so a
        // cart where nothing can be selected is not reported as all selected.
        return hasAnySelectable();
    }

    private boolean hasAnySelectable() {
        if (getSellers() == null || getSellers().isEmpty()) {
            return false;
        }

        for (ShopCartSeller seller : getSellers()) {
            if (seller.hasSelectableWorks()) {
                return true;
            }
        }
        return false;
    }

    public boolean isItemsEmpty() {
        return getItems() == null || getItems().isEmpty();
    }

    public boolean isNothingSelected() {
        // True when no seller work is selected, whatever the add-on items hold.
        return this.getSelectedCount() <= 0;
    }
}
