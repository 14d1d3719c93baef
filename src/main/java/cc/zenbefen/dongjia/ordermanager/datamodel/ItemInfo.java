/*
 * Describes one item as Gson reads it: cover, id, price, stock, title, type, update time and sale
 * type, each bound to a JSON key by @SerializedName and read through plain accessors.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

public class ItemInfo {

    @SerializedName("cover")
    private String cover;

    /**
     * The JSON key is "id" but the field is itemId; as a boxed Long it stays null rather than 0
     * when the key is missing, so getItemId callers must allow for null.
     */
    @SerializedName("id")
    private Long itemId;

    @SerializedName("price")
    private Long price;

    @SerializedName("stock")
    private Integer stock;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private Integer type;

    @SerializedName("updateTime")
    private Long updateTime;

    /**
     * Unlike the boxed fields above, saleType is a primitive int, so an absent key reads as 0 and
     * can't be told apart from an explicit 0.
     */
    @SerializedName("saleType")
    private int saleType;

    public String getCover() {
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

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }
}
