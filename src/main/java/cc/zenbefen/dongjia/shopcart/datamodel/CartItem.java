/*
 * Cart row for one item and specification, carrying display fields such as price, title, cover,
 * shop and user name plus two local flags, selected and enabled. It is built in one of three ways:
 * as a bare add request, from the full field list, or from an InvalidItem. For an InvalidItem, the
 * nested item supplies most fields and the user name comes from the InvalidItem itself.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

public class CartItem {
    /**
     * Starts true; CartItemsTransformer.appendAddOns turns it off for the last add-on item of a
     * cart.
     */
    private boolean enabled = true;
    /**
     * 本地字段
     */
    private boolean selected = false;
    /**
     * 原字段
     */
    private long itemId;
    private Long skuId;
    private long price;
    private String title;
    private String cover;
    private Integer saleType;
    private String city;
    private String shopName;
    private String userName;
    private Integer quantity;

    /**
     * CartModel.setItems calls this with true on the last entry of its item list; nothing here
     * ties selected to enabled.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }


    /**
     * A line to add to the cart: item, specification and how many.
     */
    public CartItem(long itemId, long skuId, int quantity) {
        this.itemId = itemId;
        // The primitive skuId is boxed into the Long field, so this constructor never leaves skuId
        // null; price stays 0 and every display string stays null.
        this.skuId = skuId;
        this.quantity = quantity;
    }

    /**
     * Leaves quantity null, since no quantity is passed in.
     */
    public CartItem(long itemId, Long skuId, long price, String title, String cover, Integer saleType, String city, String shopName, String userName) {
        this.itemId = itemId;
        this.skuId = skuId;
        this.price = price;
        this.title = title;
        this.cover = cover;
        this.saleType = saleType;
        this.city = city;
        this.shopName = shopName;
        this.userName = userName;
    }

    public CartItem(InvalidItem invalidItem) {
        // Every argument but the last reads invalidItem.getItem(), so that nested item must be
        // non-null; quantity stays null as in the constructor it delegates to.
        this(invalidItem.getItem().getItemId(),
                invalidItem.getItem().getSkuId(),
                invalidItem.getItem().getPrice(),
                invalidItem.getItem().getTitle(),
                invalidItem.getItem().getCover(),
                invalidItem.getItem().getSaleType(),
                invalidItem.getItem().getCity(),
                invalidItem.getItem().getShopName(),
                invalidItem.getUserName());
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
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

    public Integer getSaleType() {
        return saleType;
    }

    public void setSaleType(Integer saleType) {
        this.saleType = saleType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returns the same cover value as getCover; there is no separate display image field.
     */
    public String getDisplayImage(){
        return cover;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
