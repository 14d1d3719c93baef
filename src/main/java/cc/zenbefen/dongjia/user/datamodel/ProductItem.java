/*
 * Goods cell that Gson can fill through the no-argument constructor or that code can build with
 * all four values at once; with no setters, the values are fixed after creation.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A goods cell of the seller's goods page (prices in fen).
 */
public class ProductItem implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    @SerializedName("price")
    private long price;

    /**
     * Gson uses this no-argument constructor and then sets the fields, which stay 0 or null for
     * keys the JSON lacks.
     */
    public ProductItem() {
    }

    public ProductItem(long id, String cover, String title, long price) {
        this.id = id;
        this.cover = cover;
        this.title = title;
        this.price = price;
    }

    public long getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public long getPrice() {
        return price;
    }
}
