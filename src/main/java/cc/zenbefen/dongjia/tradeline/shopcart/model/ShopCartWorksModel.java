/*
 * Holds one cart entry for display and selection. It carries the item data, a formatted price and
 * a price in cents, stock, purchase-limit and activity details from a CartEffectItemBean. It also
 * keeps UI state: the selection flag, edit mode, the divider and the owning CartWorksGroup.
 * Derived checks decide whether the entry can be selected, the allowed quantity range, and whether
 * a limit tip shows and which kind. getItemPrice turns the selection and quantity into a cents
 * amount for totals.
 */
package cc.zenbefen.dongjia.tradeline.shopcart.model;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.data.enums.LimitType;
import cc.zenbefen.dongjia.data.enums.SaleType;
import cc.zenbefen.dongjia.data.network.bean.shopcart.CartEffectItemBean;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShopCartWorksModel implements Serializable {

    /**
     * These are the two values getLimitTipsType returns: STOCK for a low-stock tip and PURCHASE
     * for a purchase-limit tip. ShopCartWorksFlag lets lint restrict int values to these two.
     */
    public static final int STOCK = 0;
    public static final int PURCHASE = 1;

    @IntDef(value = {STOCK, PURCHASE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShopCartWorksFlag {
    }

    //数量
    private Integer quantity;
    //标题
    private String title;
    //价格（显示）
    private String price;
    //价格(单位分)
    private Long longPrice;
    //封面
    private String cover;
    //商品id
    private Long itemId;
    //商品种类（预留）
    private Integer type;
    //商品即期库存数量
    private Integer stock;
    //商品更新时间 离线
    private Long updateTime;

    //商品限制购买数量
    @Nullable
    private Integer limitCount;
    //商品限制购买类型
    @Nullable
    private Integer limitType;
    //商品活动状态
    @Nullable
    private Integer activityStatus;
    //商品活动ID
    @Nullable
    private Long activityId;
    //商品活动剩余时间
    @Nullable
    private Long activityLeft;
    //商品活动类型
    @Nullable
    private Integer activityType;
    //商品状态
    private Integer saleType;
    //活动提醒
    @Nullable
    private Boolean isNotify;


    /**
     * Raw selection flag. isSelected also requires canSelected, so this flag can be true while the
     * entry reports itself as unselected.
     */
    private boolean selected;

    private boolean edited;

    /**
     * Starts as true, so an entry shows a divider until setShowDivider(false) is called.
     */
    private boolean showDivider = true;

    /**
     * Back-reference to the owning group. It is not set by either constructor and stays null until
     * setParent is called.
     */
    private CartWorksGroup parent;

    public CartWorksGroup getParent() {
        return parent;
    }

    public void setParent(CartWorksGroup parent) {
        this.parent = parent;
    }

    /**
     * The Boolean selected is unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public ShopCartWorksModel(Integer quantity, String title, String price, Long longPrice, String cover, Long itemId, Integer type, Integer stock, Long updateTime, @Nullable Integer limitCount, @Nullable Integer limitType, @Nullable Integer activityStatus, @Nullable Long activityId, @Nullable Long activityLeft, @Nullable Integer activityType, Integer saleType, @Nullable Boolean isNotify, Boolean selected) {
        this.quantity = quantity;
        this.title = title;
        this.price = price;
        this.longPrice = longPrice;
        this.cover = cover;
        this.itemId = itemId;
        this.type = type;
        this.stock = stock;
        this.updateTime = updateTime;
        this.limitCount = limitCount;
        this.limitType = limitType;
        this.activityStatus = activityStatus;
        this.activityId = activityId;
        this.activityLeft = activityLeft;
        this.activityType = activityType;
        this.saleType = saleType;
        this.isNotify = isNotify;
        this.selected = selected;
    }

    /**
     * The limit fields become null when the bean has no limit block, and the activity fields
     * become null when it has none. getItem() is not checked, so a missing item throws. price and
     * longPrice come from the same item price: one is formatted for display and the other is kept
     * raw.
     */
    public ShopCartWorksModel(CartEffectItemBean bean) {
        this(
                bean.getQuantity(),
                bean.getItem().getTitle(),
                MoneyUtils.formatPrice(bean.getItem().getPrice()),
                bean.getItem().getPrice(),
                bean.getItem().getCover(),
                bean.getItem().getItemId(),
                bean.getItem().getType(),
                bean.getItem().getStock(),
                bean.getItem().getUpdateTime(),
                bean.getLimit() == null ? null : bean.getLimit().getCount(),
                bean.getLimit() == null ? null : bean.getLimit().getType(),
                bean.getActivity() == null ? null : bean.getActivity().getStatus(),
                bean.getActivity() == null ? null : bean.getActivity().getActivityId(),
                bean.getActivity() == null ? null : bean.getActivity().getLeft(),
                bean.getActivity() == null ? null : bean.getActivity().getType(),
                bean.getItem().getSaleType(),
                bean.getActivity() == null ? null : bean.getActivity().getNotify(),
                bean.getSelected()
        );
    }

    /**
     * Replaces a null cover with an empty string and stores it, so from the first call on the
     * field itself is no longer null.
     */
    public String getCover() {
        if (cover == null)
            cover = "";
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    @Nullable
    public Integer getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(@Nullable Integer limitCount) {
        this.limitCount = limitCount;
    }

    @Nullable
    public Integer getLimitType() {
        return limitType;
    }

    public void setLimitType(@Nullable Integer limitType) {
        this.limitType = limitType;
    }

    @Nullable
    public Integer getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(@Nullable Integer activityStatus) {
        this.activityStatus = activityStatus;
    }

    @Nullable
    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(@Nullable Long activityId) {
        this.activityId = activityId;
    }

    @Nullable
    public Long getActivityLeft() {
        return activityLeft;
    }

    public void setActivityLeft(@Nullable Long activityLeft) {
        this.activityLeft = activityLeft;
    }

    @Nullable
    public Integer getActivityType() {
        return activityType;
    }

    public void setActivityType(@Nullable Integer activityType) {
        this.activityType = activityType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * An entry in a running activity, or one that must be bought alone, reads as unselected
     * whatever setSelected stored.
     */
    public boolean isSelected() {
        return selected && canSelected();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * Upper bound for the quantity: stock if there is no limit, otherwise the smaller of stock and
     * limitCount. For example, stock 5 with limit 3 gives 3, and stock 2 with limit 3 gives 2.
     * stock is unboxed only when a limit is set, so a null stock throws in that case.
     */
    public Integer getMaxQuantity() {
        return limitCount == null ? stock : (stock < limitCount ? stock : limitCount);
    }

    /**
     * The lower bound is fixed at 1, whatever the stock.
     */
    public Integer getMinQuantity() {
        return 1;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    @Nullable
    public Boolean getNotify() {
        return isNotify;
    }

    public void setNotify(@Nullable Boolean notify) {
        isNotify = notify;
    }

    public Integer getSaleType() {
        return saleType;
    }

    public void setSaleType(Integer saleType) {
        this.saleType = saleType;
    }

    public Long getLongPrice() {
        return longPrice;
    }

    public void setLongPrice(Long longPrice) {
        this.longPrice = longPrice;
    }

    public boolean canSelected() {
        return !isActivityWorks() && !isDetailBuy();
    }

    //是否需要单独购买 - 单拍
    public boolean isDetailBuy() {
        // True for the DAHUO sale type or a GROUP limit type. Calling equals on the constant first
        // means a null saleType gives false instead of throwing.
        return SaleType.DAHUO.get().equals(getSaleType()) || (getLimitType() != null && getLimitType().equals(LimitType.GROUP.get()));
    }

    //是否是活动作品
    public boolean isActivityWorks() {
        // Counts as a running activity only when the time left is above 0 and the status is 1. The
        // Integer is unboxed after the null check, so == compares values. For example, 0 left or
        // status 2 gives false.
        return null != getActivityLeft() && getActivityLeft() > 0L
                && getActivityStatus() != null && getActivityStatus() == 1;
    }

    //是否显示限额提示栏
    public boolean showLimitTips() {
        return isUnderStock() || isLimitPurchase();
    }

    //是否是库存不足
    public boolean isUnderStock() {
        // Low stock means the quantity exceeds stock or stock is 2 or fewer. For example, quantity
        // 1 with stock 2 gives true, and quantity 3 with stock 10 gives false. Both values are
        // unboxed, so a null quantity or stock throws.
        return getQuantity() > getStock() || getStock() <= 2;
    }

    //是否是限购
    public boolean isLimitPurchase() {
        // Only the SINGLE limit type counts as a purchase limit here; a GROUP limit instead makes
        // the entry a separate purchase through isDetailBuy.
        return getLimitType() != null && getLimitType().equals(LimitType.SINGLE.get());
    }

    /**
     * When only one of low stock and purchase limit holds, that one wins. When both hold, the
     * check below reduces to limitCount < stock. For example, stock 10, limit 3 and quantity 11
     * give PURCHASE, while stock 2 and limit 3 give STOCK.
     */
    public int getLimitTipsType() {
        if (isUnderStock() && !isLimitPurchase())
            return STOCK;
        if (isLimitPurchase() && !isUnderStock())
            return PURCHASE;
        if (stock >= limitCount && limitCount < stock)
            return PURCHASE;
        return STOCK;
    }

    /**
     * Cents this entry adds to the total: quantity times longPrice when selected, and 0 otherwise.
     * For example, quantity 2 at 1500 gives 3000. longPrice is unboxed to long, so the product is
     * computed in long. A null longPrice throws even for an unselected entry.
     */
    public Long getItemPrice() {
        Long longPrice = getLongPrice();
        return (isSelected() ? getQuantity() : 0) * longPrice;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
