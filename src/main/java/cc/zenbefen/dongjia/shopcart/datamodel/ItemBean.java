/*
 * Gson-mapped item record. JSON key "iid" fills itemId and "username" fills username, and every
 * other field uses its own name as the key. The id, sku, price and saleType fields are primitives,
 * so a key missing from the JSON leaves them at 0 rather than null.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

public class ItemBean {
    @SerializedName("iid")
    private long itemId;
    /**
     * Primitive long here, while CartItem holds skuId as a nullable Long.
     */
    @SerializedName("skuId")
    private long skuId;
    @SerializedName("title")
    private String title;
    @SerializedName("price")
    private long price;
    @SerializedName("cover")
    private String cover;
    @SerializedName("city")
    private String city;
    @SerializedName("shopName")
    private String shopName;
    @SerializedName("username")
    private String username;
    /**
     * Primitive int, unlike CartItem's Integer saleType, so an absent value reads as 0.
     */
    @SerializedName("saleType")
    private int saleType;

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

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

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }
}
