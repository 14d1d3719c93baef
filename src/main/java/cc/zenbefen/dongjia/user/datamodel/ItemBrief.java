/*
 * Read-only Gson model of an item brief: id, cover, title, price, stock and collectCount. It has
 * Goods' five fields plus stock; every number is 0 and every string null when its key is absent.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemBrief implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    @SerializedName("price")
    private long price;

    @SerializedName("stock")
    private int stock;

    @SerializedName("collectCount")
    private int collectCount;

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

    public int getStock() {
        return stock;
    }

    public int getCollectCount() {
        return collectCount;
    }
}
