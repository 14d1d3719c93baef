/*
 * Gson model of one similar work with id, title, cover, price and type, read through getters only.
 * id, price and type are primitives and read 0 when the answer leaves them out; title and cover
 * read null.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * A work as the similar-works list sends it.
 */
public class GoodsInfo {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    @SerializedName("price")
    private long price;

    @SerializedName("type")
    private int type;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public long getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }
}
