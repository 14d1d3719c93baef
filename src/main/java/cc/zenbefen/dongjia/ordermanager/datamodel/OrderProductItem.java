/*
 * Describes the product in an order as Gson reads it: id, text, prices, cover, quantity, type,
 * purchase limit, coupon entries, title and stock. Only getCouponProductId adds logic, falling
 * back to the product id when no coupon product id is set.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderProductItem {
    @SerializedName("productId")
    private long productId;
    @SerializedName("desc")
    private String desc;
    @SerializedName("price")
    private long price;
    @SerializedName("realpay")
    private long realpay;
    @SerializedName("cover")
    private String cover;
    /**
     * The explicit start value of 0 for quantity and limitCount equals Java's default, so a
     * missing key and an explicit 0 look the same.
     */
    @SerializedName("quantity")
    private int quantity = 0;
    @SerializedName("type")
    private int type;
    @SerializedName("limitCount")
    private int limitCount = 0;
    /**
     * Holds CrowdfundingInfo entries; null when the key is absent from the JSON.
     */
    @SerializedName("couponInfos")
    private List<CrowdfundingInfo> couponInfos;
    @SerializedName("couponProductId")
    private long couponProductId;
    @SerializedName("title")
    private String title;
    @SerializedName("stock")
    private int stock;   //库存

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public List<CrowdfundingInfo> getCouponInfos() {
        return couponInfos;
    }

    public void setCouponInfos(List<CrowdfundingInfo> couponInfos) {
        this.couponInfos = couponInfos;
    }

    /**
     * Treats 0 as not set: couponProductId 0 with productId 42 returns 42, while couponProductId 7
     * returns 7. The setter stores 0 as given, so later reads still fall back to productId.
     */
    public long getCouponProductId() {
        if (couponProductId == 0) {
            return productId;
        }
        return couponProductId;
    }

    public void setCouponProductId(long couponProductId) {
        this.couponProductId = couponProductId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getRealpay() {
        return realpay;
    }

    public void setRealpay(long realpay) {
        this.realpay = realpay;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }
}
