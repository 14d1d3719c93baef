/*
 * Holds one item's order view in the single shape that ShopCartViewModel builds from three
 * sources: a balance response, a seller board response or an activity item. Each converter fills a
 * different set of fields, so readers must allow for fields left at their defaults. For example,
 * skus stays null unless a converter sets it, and stockLimit is set only on the balance path.
 * getServices is the only accessor that does more than read or write its field.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import java.util.ArrayList;
import java.util.List;

public class OrderDetail2 {

    private long itemId;
    private String sellerAvatar;
    /**
     * limitCount holds the stock figure that the converter copied in, and getDisplayStock falls
     * back to it when no SKU is selected.
     */
    private int limitCount;
    private int type;
    private int status;
    /**
     * fetchSellerAmount and fetchPlatformAmount send updateTime back with each amount request.
     */
    private long updateTime;
    private List<Services> services;
    private List<Sku> skus;
    private List<Integer> selectedIds;
    private long sellerId;
    private String sellerName;
    private String extraText;
    private String title;
    private String cover;
    /**
     * The board converter sets this to MODE_SELLER and the activity converter sets it to
     * MODE_PREVIEW; the balance converter leaves it at 0.
     */
    private int mode;
    private long price;
    private String tips;
    /**
     * Boxed, so it stays null until toOrderDetailFromBalance copies in the item's limit count;
     * ShopCartViewModel.getStockLimit returns it as stored.
     */
    private Integer stockLimit;

    public void setStockLimit(Integer stockLimit) {
        this.stockLimit = stockLimit;
    }

    public Integer getStockLimit() {
        return stockLimit;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getSellerAvatar() {
        return sellerAvatar;
    }

    public void setSellerAvatar(String sellerAvatar) {
        this.sellerAvatar = sellerAvatar;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<Services> getServices() {
        // On first access with no list set, this creates an empty list and keeps it, so the getter
        // never returns null and later calls return the same list.
        if (services == null) {
            services = new ArrayList<>();
        }
        return services;
    }

    public void setServices(List<Services> services) {
        this.services = services;
    }

    public List<Sku> getSkus() {
        return skus;
    }

    public void setSkus(List<Sku> skus) {
        this.skus = skus;
    }

    public long getSellerId() {
        return sellerId;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    public void setSelectedIds(List<Integer> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }
}
