/*
 * Holds one fixed-price item from search results as a flat bean with getters and setters, plus two
 * nested types for tags. Each ItemTag wraps an ItemPromotionCard whose only field is the card
 * picture. Reaching the picture therefore goes through tags, getTagVo and getCardPic, and any of
 * these may be null. getId reads the same itemId field as getItemId.
 */
package cc.zenbefen.dongjia.search.datamodel;

import cc.zenbefen.dongjia.beans.display.ItemBean;

import java.util.List;

/**
 * 搜索结果中的一口价作品（type 1、2）：点击按 djType/djAddress 跳转，displayCard 为商品卡片内容。
 */
public class ItemInfo {
    private long itemId;
    private String title;
    private String cover;
    private String username;
    private String city;
    private long price;
    private String coupon;
    private int saleType;
    /**
     * Kept as the raw string from the payload and not parsed into a time.
     */
    private String createTime;
    private int djType;
    private String djAddress;
    /**
     * Display bean taken from the shared beans package; null when the payload has no card.
     */
    private ItemBean displayCard;
    /**
     * No initializer, so it stays null rather than empty when the payload has no tags.
     */
    private List<ItemTag> tags;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDjType() {
        return djType;
    }

    public void setDjType(int djType) {
        this.djType = djType;
    }

    public String getDjAddress() {
        return djAddress;
    }

    public void setDjAddress(String djAddress) {
        this.djAddress = djAddress;
    }

    public ItemBean getDisplayCard() {
        return displayCard;
    }

    public void setDisplayCard(ItemBean displayCard) {
        this.displayCard = displayCard;
    }

    public List<ItemTag> getTags() {
        return tags;
    }

    public void setTags(List<ItemTag> tags) {
        this.tags = tags;
    }

    /**
     * A tag on the item; tagVo carries the promotion card picture shown before the title.
     */
    public static class ItemTag {
        private ItemPromotionCard tagVo;

        public ItemPromotionCard getTagVo() {
            return tagVo;
        }

        public void setTagVo(ItemPromotionCard tagVo) {
            this.tagVo = tagVo;
        }
    }

    public static class ItemPromotionCard {
        /**
         * The only field, so a card carries just the picture string.
         */
        private String cardPic;

        public String getCardPic() {
            return cardPic;
        }

        public void setCardPic(String cardPic) {
            this.cardPic = cardPic;
        }
    }

    /**
     * Same as getItemId.
     */
    public long getId() {
        // Reads the same field as getItemId, so setItemId changes what both return.
        return itemId;
    }
}
