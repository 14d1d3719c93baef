/*
 * Groups one seller's works in the cart with its seller coupon and add-on promotion. Built from a
 * ShopCart, it wraps each CartItem2 in a ShopCartWorksModel, points each work back at this seller
 * and flags the last one as the end of the group. Selection and editing calls fan out to every
 * work, and totals and id lists are derived by walking the works list, which must be non-null for
 * those calls.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cc.zenbefen.dongjia.shopcart.util.ListTransformer;
import cc.zenbefen.dongjia.shopcart.util.Transformer;

public class ShopCartSeller {
    /**
     * Boxed and left null until setEditing runs or the copy constructor copies it.
     */
    private Boolean editing;
    private Long userId;
    private String avatar;
    private String userName;
    private List<ShopCartWorksModel> works;
    private SellerCouponBean coupon;

    @SerializedName("hasSellerCoupon")
    private boolean hasSellerCoupon;
    private PromotionInfo promotion;

    public boolean isHasSellerCoupon() {
        return hasSellerCoupon;
    }

    public void setHasSellerCoupon(boolean hasSellerCoupon) {
        this.hasSellerCoupon = hasSellerCoupon;
    }

    public PromotionInfo getPromotion() {
        return promotion;
    }

    public void setPromotion(PromotionInfo promotion) {
        this.promotion = promotion;
    }

    /**
     * shopCart.getSeller() and shopCart.getItems() must be non-null. The promotion field is filled
     * from shopCart.getAddonSellerCoupon().
     */
    public ShopCartSeller(ShopCart shopCart) {
        this(shopCart.getSeller().getUserId(), shopCart.getSeller().getAvatar(), shopCart.getSeller().getUserName(),
                ListTransformer.listOf(new Transformer<CartItem2, ShopCartWorksModel>() {
                    @Override
                    public ShopCartWorksModel transform(CartItem2 from) {
                        return new ShopCartWorksModel(from);
                    }
                }).transform(shopCart.getItems()),
                shopCart.getSellerCoupon(),
                shopCart.isHasSellerCoupon(),
                shopCart.getAddonSellerCoupon()
        );

        // Walks every work, clearing groupLast and setting this as parent, then flags only the
        // final one. With three works, only the third ends up groupLast; with none, works stays
        // null and nothing is flagged.
        Iterator<ShopCartWorksModel> iterator = this.getWorks().iterator();

        // 将作品的最后一个作为分组的标记
        ShopCartWorksModel works = null;
        while (iterator.hasNext()) {
            works = iterator.next();
            works.setGroupLast(false);
            works.setParent(this);
        }
        if (works != null) {
            works.setGroupLast(true);
        }
    }

    /**
     * Copy for the older cart's SellerModel: the same works list (works keep their parent).
     */
    protected ShopCartSeller(ShopCartSeller other) {
        // Shares the same works list and coupon objects rather than copying them, and also carries
        // over the editing flag.
        this(other.userId, other.avatar, other.userName, other.works, other.coupon, other.hasSellerCoupon, other.promotion);
        this.editing = other.editing;
    }

    private ShopCartSeller(Long userId, String avatar, String userName, List<ShopCartWorksModel> works, SellerCouponBean coupon, boolean hasSellerCoupon, PromotionInfo promotion) {
        this.userId = userId;
        this.avatar = avatar;
        this.userName = userName;
        this.works = works;
        this.coupon = coupon;
        this.hasSellerCoupon = hasSellerCoupon;
        this.promotion = promotion;
    }


    public Long getUserId2() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getAvatar3() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName2() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<ShopCartWorksModel> getWorks() {
        return works;
    }

    public void setWorks(List<ShopCartWorksModel> works) {
        this.works = works;
    }

    public List<ShopCartWorksModel> getSelectedWorks() {
        List<ShopCartWorksModel> works = new ArrayList<>();
        for (ShopCartWorksModel workModel : getWorks()) {
            if (workModel.isSelected()) {
                works.add(workModel);
            }
        }
        return works;
    }


    public boolean isAllSelected() {
        for (ShopCartWorksModel workModel : getWorks()) {
            // Works that cannot be selected are skipped, so only an unselected selectable work
            // returns false; an empty works list returns true.
            if (!workModel.isSelected() && workModel.canSelected() && hasSelectableWorks()) {
                return false;
            }
        }
        return true;
    }

    public boolean hasSelectedWorks() {
        for (ShopCartWorksModel workModel : getWorks()) {
            if (workModel.isSelected()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasSelectableWorks() {
        for (ShopCartWorksModel workModel : getWorks()) {
            if (workModel.canSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passing true selects only works that canSelected allows and clears the rest; passing false
     * clears every work.
     */
    public void setAllSelected(boolean selected) {
        for (ShopCartWorksModel workModel : getWorks()) {
            workModel.setSelected(selected && workModel.canSelected());
        }
    }

    public Boolean getEditing() {
        return editing;
    }

    /**
     * Also sets each work's edited flag to the same value.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
        for (ShopCartWorksModel workModel : getWorks()) {
            workModel.setEdited(editing);
        }
    }


    /**
     * Adds getItemPrice of every work, selected or not; works priced 1200 and 800 give 2000, and
     * no works give 0.
     */
    public Long getTotalPrice() {
        Long totalPrice = 0L;
        for (ShopCartWorksModel work : getWorks()) {
            totalPrice += work.getItemPrice();
        }
        return totalPrice;
    }


    /**
     * CartItemsTransformer uses this to drop sellers whose works list has become empty.
     */
    public boolean isEmpty4() {
        return this.getWorks().isEmpty();
    }

    public SellerCouponBean getCoupon() {
        return coupon;
    }


    /**
     * Ids of works that canSelected allows, in works order, each converted with Long.valueOf.
     */
    public List<Long> getSelectableWorkIds() {
        List<ShopCartWorksModel> workModels = getWorks();
        List<Long> ids = new ArrayList<>();
        for (ShopCartWorksModel workModel : workModels) {
            if (workModel.canSelected()) {
                ids.add(Long.valueOf(workModel.getId()));
            }
        }

        return ids;
    }
}
