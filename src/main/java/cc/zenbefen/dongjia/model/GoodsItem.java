package cc.zenbefen.dongjia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a goods item. Every numeric field is a primitive, so a missing key reads as 0 and
 * cannot be told apart from an explicit 0. A missing title or cover stays null.
 */
public class GoodsItem {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    @SerializedName("price")
    private long price;

    @SerializedName("itemStatus")
    private int itemStatus;

    @SerializedName("saleType")
    private int saleType;

    @SerializedName("collectCount")
    private int collectCount;

    @SerializedName("stock")
    private int stock;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
