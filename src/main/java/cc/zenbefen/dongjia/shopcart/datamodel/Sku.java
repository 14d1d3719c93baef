/*
 * Gson model of one sku, with a getter and setter for each field. Values come from the JSON keys
 * named in the annotations.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One specification of a work, with its own price and stock.
 */
public class Sku implements Serializable {

    /**
     * Primitive, so it is 0 when the JSON has no id.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("desc")
    private String desc;

    @SerializedName("cover")
    private String cover;

    /**
     * Primitive long, so a missing price reads as 0 rather than null.
     */
    @SerializedName("price")
    private long price;

    /**
     * Primitive int, 0 when the key is absent.
     */
    @SerializedName("stock")
    private int stock;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
