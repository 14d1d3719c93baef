/*
 * One cart line as the cart screen uses it, built from a CartItem2 whose item, limit and activity
 * parts are flattened into fields. Whether a line can be selected, its quantity bounds, its limit
 * tips and its line price are all derived from saleType, limitType, activityStatus, stock and
 * limitCount. Changing any of those fields therefore changes what isSelected, getMaxQuantity and
 * getItemPrice report. The fields parent, edited, isGroupLast and showDivider start at their
 * defaults (null, false, false and true), and only setters change them.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import cc.zenbefen.dongjia.shopcart.util.PriceFormatter;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShopCartWorksModel implements Serializable {
    /**
     * 作品类型
     */
    public static final int STOCK = 0; //拍来
    public static final int PURCHASE = 1; //现货

    private static final int TYPE_NORMAL = 0;//普通作品
    private static final int TYPE_AUCTION = 1;//拍卖作品
    private static final int TYPE_DAHUO = 2;  //非拍卖 详细参数 大货
    private static final int CROWDFUNDING = 3;  //非拍卖 详细参数 定制

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShopCartWorkType {
    }

    private long id;
    private Long itemId;
    private long skuId;
    private String skuTitle;
    private String skuCover;
    private Integer type;
    private Integer stock;
    private Long updateTime;
    private Integer limitCount;
    private Integer limitType;
    private Integer activityStatus;
    private Long activityId;
    private Long activityLeft; //活动剩余时间
    private Integer activityType; //活动类型
    private String cover;

    private Integer quantity;
    private String title;
    private String price;
    private Long longPrice;
    private Integer saleType;
    private Boolean isNotify;
    private boolean selected;
    private boolean edited;
    private boolean showDivider = true;
    private long sellerId;

    private boolean isGroupLast = false;

    //是否满减
    private DiscountInfo mTips;

    /**
     * Neither constructor assigns this, so it stays null until setParent is called.
     */
    private ShopCartSeller parent;//一级父亲


    public DiscountInfo getTips() {
        return mTips;
    }

    public void setTips(DiscountInfo mTips) {
        this.mTips = mTips;
    }

    public ShopCartSeller getParent() {
        return parent;
    }

    public void setParent(ShopCartSeller parent) {
        this.parent = parent;
    }

    public boolean isGroupLast() {
        return isGroupLast;
    }

    public void setGroupLast(boolean groupLast) {
        isGroupLast = groupLast;
    }

    /**
     * getItem() is dereferenced without a check and must be non-null, while a null limit or
     * activity only yields null fields. price is the PriceFormatter.formatFen text of the same raw
     * value kept in longPrice. Both must be updated together if one changes.
     */
    public ShopCartWorksModel(CartItem2 cartItem) {
        this(cartItem.getQuantity(), cartItem.getItem().getTitle(), PriceFormatter.formatFen(cartItem.getItem().getPrice()), cartItem.getItem().getPrice(),
                cartItem.getItem().getCover(), cartItem.getItem().getItemId(), cartItem.getItem().getId(), cartItem.getItem().getSkuId(),
                cartItem.getItem().getSkuName(), cartItem.getItem().getSkuCover(), cartItem.getItem().getType(), cartItem.getItem().getStock(),
                cartItem.getItem().getUpdateTime(), cartItem.getLimit() == null ? null : cartItem.getLimit().getLimitCount(), cartItem.getLimit() == null ? null : cartItem.getLimit().getLimitType(),
                cartItem.getActivity() == null ? null : cartItem.getActivity().getStatus(), cartItem.getActivity() == null ? null : cartItem.getActivity().getId(),
                cartItem.getActivity() == null ? null : cartItem.getActivity().getLeft(), cartItem.getActivity() == null ? null : cartItem.getActivity().getType(),
                cartItem.getItem().getSaleType(), cartItem.getActivity() == null ? null : cartItem.getActivity().getNotify(), cartItem.getSelected(), cartItem.getTips());
    }

    /**
     * Arguments are bound by position, and neighbouring parameters share types, such as the two
     * Longs itemId and id or the Strings for title and price. Swapping two of them still compiles.
     * A null selected argument throws on unboxing into the boolean field.
     */
    private ShopCartWorksModel(Integer quantity, String title, String price, Long longPrice, String cover, Long itemId, long id,
                               long skuId, String skuTitle, String skuCover, Integer type, Integer stock, Long updateTime, Integer limitCount,
                               Integer limitType, Integer activityStatus, Long activityId, Long activityLeft, Integer activityType, Integer saleType,
                               Boolean isNotify, Boolean selected, DiscountInfo tips) {
        this.quantity = quantity;
        this.title = title;
        this.price = price;
        this.longPrice = longPrice;
        this.cover = cover;
        this.itemId = itemId;
        this.id = id;
        this.skuId = skuId;
        this.skuTitle = skuTitle;
        this.skuCover = skuCover;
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
        this.mTips = tips;
    }


    public String getCover() {
        // The SKU cover takes priority when present. setCover only changes the fallback, so it has
        // no visible effect while skuCover is non-null.
        return skuCover != null ? skuCover : cover;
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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getSkuTitle() {
        return skuTitle;
    }

    public void setSkuTitle(String skuTitle) {
        this.skuTitle = skuTitle;
    }

    public String getSkuCover() {
        return skuCover;
    }

    public void setSkuCover(String skuCover) {
        this.skuCover = skuCover;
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

    public Integer getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    public Integer getLimitType() {
        return limitType;
    }

    public void setLimitType(Integer limitType) {
        this.limitType = limitType;
    }

    public Integer getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(Integer activityStatus) {
        this.activityStatus = activityStatus;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Long getActivityLeft() {
        return activityLeft;
    }

    public void setActivityLeft(Long activityLeft) {
        this.activityLeft = activityLeft;
    }

    public Integer getActivityType() {
        return activityType;
    }

    public void setActivityType(Integer activityType) {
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

    public boolean isSelected() {
        // The stored flag is ANDed with canSelected, so a line that cannot be selected reports
        // false even after setSelected(true).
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

    public Integer getMaxQuantity() {
        // Returns the smaller of stock and limitCount, or stock when there is no limit. For stock
        // 5 and limit 3 the result is 3, and for stock 2 and limit 3 it is 2. Equal values return
        // limitCount. stock must be non-null whenever limitCount is set.
        if (limitCount == null || stock < limitCount) {
            return stock;
        } else {
            return limitCount;
        }
    }

    public Integer getMinQuantity() {
        // The lower bound is fixed at 1 whatever the stock.
        return 1;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public Boolean getNotify() {
        return isNotify;
    }

    public void setNotify(Boolean notify) {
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

    /**
     * 是否可选
     */
    public boolean canSelected() {


        // A line is selectable only when it is not in an active activity, its saleType is exactly
        // 0, and its limitType is not GROUP (2). For saleType 0 with limitType 1 or null this is
        // true. limitType 2 or a null saleType gives false.
        return !isActivityWorks() && getSaleType() != null && getSaleType() == 0
                && (getLimitType() == null || !getLimitType().equals(LimitType.GROUP.get()));
    }

    public boolean isDetailBuy() {
        // True when saleType is 2, or when any limitType other than SINGLE (1) is set, such as
        // GROUP (2).
        return (getSaleType() != null && 2 == getSaleType())
                || (getLimitType() != null && !LimitType.SINGLE.get().equals(getLimitType()));
    }

    /**
     * 是否是活动中的作品
     */
    public boolean isActivityWorks() {
        // Only activity status code 1 counts as active; null or any other code gives false.
        return getActivityStatus() != null && getActivityStatus() == 1;
    }

    /**
     * 是否显示提示标签（库存不足，限购）
     */
    public boolean showLimitTips() {
        return isUnderStock() || isLimitPurchase();
    }

    /**
     * 是否库存不足
     */
    public boolean isUnderStock() {
        // True when quantity exceeds stock, or whenever stock is 2 or less. Quantity 1 with stock
        // 2 gives true, and quantity 3 with stock 10 gives false. Both values are unboxed and must
        // be non-null.
        return (getQuantity() > getStock()) || (getStock() <= 2);  //库存只剩2件时显示库存不足
    }

    /**
     * 是否限购
     */
    public boolean isLimitPurchase() {
        // Only SINGLE (1) counts; GROUP or a null limitType gives false.
        return getLimitType() != null && getLimitType().equals(LimitType.SINGLE.get());
    }

    /**
     * 获取提示类型
     */
    public int getLimitTipsType() {
        // Returns 0 for the stock tip and 1 for the limit tip, and falls back to comparing stock
        // with limitCount when the first two checks do not decide. With both conditions true,
        // stock 2 and limit 5 give 0, while stock 2 and limit 1 give 1. Equal values end at 0.
        // That fallback unboxes limitCount, so it needs a non-null limit.
        if (isUnderStock() && !isLimitPurchase()) {
            //提示 库存不足 只显示 剩余件数
            return 0;
        } else if (isLimitPurchase() && !isUnderStock()) {
            //提示 限量主打 只显示 限购件数
            return 1;
        } else if (stock < limitCount) {
            //提示 库存不足 显示 库存不足 和 限购件数
            return 0;
        } else if (limitCount < stock) {
            //提示 限量主打 显示 库存不足 和 限购件数
            return 1;
        }
        return 0;
    }

    public Long getItemPrice() {
        // Unselected or non-selectable lines contribute 0. longPrice 1500 with quantity 2 on a
        // selected line gives 3000, in the same unit as longPrice.
        return getLongPrice() * (isSelected() ? getQuantity() : 0);
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public long getSellerId() {
        return sellerId;
    }
}
